package app.reactive

/**
 * Default onError; the throwable is wrapped and handed to n4.a_2.b.
 */
object ErrorLogger : (Throwable) -> Unit {
	override fun invoke(t: Throwable) {
		n4.a_2.b(x3.c_2(t))
	}
}
