/*
 * Swallows every error it receives, returning Unit without any effect.
 */
package app.ui

object IgnoreErrorAction4 : Function1<Throwable, Unit> {
	override fun invoke(throwable: Throwable) = Unit
}
