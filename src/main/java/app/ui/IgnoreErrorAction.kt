/*
 * Error handler that swallows every throwable and does nothing else.
 */
package app.ui

object IgnoreErrorAction : Function1<Throwable, Unit> {
	override fun invoke(throwable: Throwable) {}
}
