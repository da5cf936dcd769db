package app.feed

/**
 * The stored vote could not be read: the choice is armed for a vote again.
 */
class VoteErrorHandler(private val listener: PollRepository.PollSubmitListener) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        listener.onSubmitError()
    }
}
