package app.feed

/**
 * Notifies the poll listener through its error callback.
 */
class CallbackInvokerAction(
    private val callback: PollRepository.PollSubmitListener
) : kotlin.Function0<Unit> {

    override fun invoke() {
        // Takes no input; every invocation reports a submit error to the listener.
        callback.onSubmitError()
    }
}
