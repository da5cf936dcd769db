package app.reactive

/**
 * Wraps a completion lambda as an RxJava Action; each run() invokes it.
 */
class InvokeAction(val onComplete: () -> Unit) : io.reactivex.functions.Action {
	override fun run() {
		onComplete()
	}
}
