package app.reactive

/**
 * Default onError; the throwable is wrapped and reported to RxJavaPlugins as not handled.
 */
object ErrorLogger : (Throwable) -> Unit {
	override fun invoke(t: Throwable) {
		io.reactivex.plugins.RxJavaPlugins.onError(io.reactivex.exceptions.OnErrorNotImplementedException(t))
	}
}
