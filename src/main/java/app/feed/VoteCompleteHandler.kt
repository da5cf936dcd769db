package app.feed

/**
 * No vote of this user is stored for the poll: the choice is armed for a vote.
 */
class VoteCompleteHandler(private val listener: PollRepository.PollSubmitListener) : () -> Unit {
    override fun invoke() {
        listener.onSubmitError()
    }
}
