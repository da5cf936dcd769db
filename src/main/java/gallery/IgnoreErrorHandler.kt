/*
 * Error callback that accepts any Throwable and discards it.
 */
package gallery

object IgnoreErrorHandler : Function1<Throwable,Unit> {
    override fun invoke(p1: Throwable) {
    }

}
