/*
 * Callback that takes a Unit value and does nothing with it.
 */
package app.auth

object IgnoreUnit : Function1<Unit, Unit> {
	override fun invoke(unit: Unit) {
	}
}
