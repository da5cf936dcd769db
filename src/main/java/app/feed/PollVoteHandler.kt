/*
 * Turns a loaded poll and its votes into result rows for display. It computes percentages, marks
 * the current user's choice and pushes the rows to the result subject. Nothing is emitted when the
 * poll or its results are missing.
 */
package app.feed

import subjects.LiveValue
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote

/**
 * Processes a loaded poll with its votes to update the results display.
 * Calculates percentages, marks the user's choice and notifies the listener.
 */
class PollVoteHandler(
    private val presenter: PollRepository,
    private val userId: String,
    private val resultSubject: LiveValue<List<PollResult>>,
    private val pollListener: PollRepository.PollSubmitListener
) : ((PollEntityAndVote?) -> Unit) {

    override fun invoke(pollEntityAndVote: PollEntityAndVote?) {
        val pollEntity = pollEntityAndVote?.getPollEntity()
        val pollData = if (pollEntity != null) {
            pollEntity.getPollResults()
        } else {
            null
        }
        var pollVote: PollVote? = null
        if (pollEntityAndVote != null) {
            val pollVoteList = pollEntityAndVote.getPollVoteList()
            if (pollVoteList != null && pollVoteList.size > 0) {
                // The loop does not stop at a match, so if the user has several votes, the last
                // one wins.
                for (vote in pollVoteList) {
                    if (vote.getUser_id().equals(userId)) {
                        pollVote = vote
                    }
                }
            }
        }

        if (pollData != null) {
            PollRepository.computePercentages(pollData)
            if (pollVote != null) {
                val choiceId = pollVote.getChoice_id()
                if (choiceId != null) {
                    // The listener hears success only when the user's vote carries a choice id, so
                    // a poll the user has not voted in loads without that call.
                    PollRepository.markUserChoice(choiceId.toLong(), pollData)
                    pollListener.onSubmitSuccess()
                }
            }
            // Rows are emitted after the percentages and the choice mark are applied, so
            // subscribers see them filled in.
            resultSubject.onNext(pollData)
        }
    }
}
