/*
 * Discards any Throwable and returns Unit, so errors simply vanish.
 */
package app.auth

object IgnoreErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        return
    }
}
