/*
 * Error handler that discards each throwable and simply returns Unit.
 */
package app.ui

object IgnoreErrorAction3 : Function1<Throwable, Unit> {
	override fun invoke(e: Throwable) = Unit
}
