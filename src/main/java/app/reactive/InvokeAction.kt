package app.reactive

/**
 * Wraps a completion lambda as y3.a_2; each run() invokes it.
 */
class InvokeAction(val onComplete: () -> Unit) : y3.a_2 {
	override fun run() {
		onComplete()
	}
}
