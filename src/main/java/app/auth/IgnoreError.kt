/*
 * Callback that accepts any throwable, including null, and does nothing.
 */
package app.auth

object IgnoreError : Function1<Throwable?, Unit> {
	
	override fun invoke(throwable : Throwable?) {
	}
}
