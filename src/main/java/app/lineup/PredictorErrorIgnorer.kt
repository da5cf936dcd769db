/*
 * Error handler that accepts any Throwable and discards it without action.
 */
package app.lineup

object PredictorErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {

    }
}
