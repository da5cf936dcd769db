/*
 * Error handler that ignores the throwable's details and calls the poll listener's onSubmitError.
 */
package app.feed

class ErrorCallbackHandler(private val listener: PollRepository.PollSubmitListener):(Throwable)->Unit {
     override fun invoke(throwable: Throwable) {
        listener.onSubmitError()
    }
}
