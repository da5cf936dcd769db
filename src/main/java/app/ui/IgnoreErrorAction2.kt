/*
 * Error callback that ignores any throwable passed to it entirely.
 */
package app.ui

object IgnoreErrorAction2 : Function1<Throwable, Unit> {
	override fun invoke(throwable: Throwable) {
	}
}
