/*
 * Ignores each item; subscribeWithDefaults uses it as the default onNext.
 */
package app.reactive

object NoOpConsumer : (Any) -> Unit {
	override fun invoke(it: Any) {}
}
