/*
 * An error handler that drops every throwable; one shared instance is kept.
 */
package app.feed

class IgnoreErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(t: Throwable) {
        // ignore errors
    }

    companion object {
        val instance = IgnoreErrorHandler()
    }
}
