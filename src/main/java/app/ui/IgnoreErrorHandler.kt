/*
 * Shared error handler that swallows every throwable and takes no action.
 */
package app.ui

internal object IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        //@NOOP
    }
}
