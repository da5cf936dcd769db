/*
 * Error handler for scroll work that takes any Throwable and ignores it.
 */
package app.lineup

object ScrollErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {

    }
}
