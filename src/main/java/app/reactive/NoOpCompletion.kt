/*
 * Completion callback that does nothing; subscribeWithDefaults uses it when onComplete is omitted.
 */
package app.reactive

object NoOpCompletion : () -> Unit {
	override fun invoke() {}
}
