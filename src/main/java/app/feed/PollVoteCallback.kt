/*
 * Turns AuthTokenProvider's answer into a vote: onSuccess ignores its string and votes with an
 * empty token and the uuid, while onFailure sends its string as a Bearer token with an empty uuid.
 * userChoiceId must not be null.
 */
package app.feed

import app.auth.Callbacks

class PollVoteCallback(
    private val pollRepo: PollRepository,
    private val pollId: Long,
    private val userChoiceId: Long?,
    private val userId: String,
    private val resultsListener: PollRepository.PollResultsListener?,
    private val completionListener: PollRepository.VoteCompletionListener?,
    private val userUuid:String
) :
    Callbacks.StringCallback {
    override fun onSuccess(s: String) {
        pollRepo.submitVote(pollId, userChoiceId!!, userId,userUuid, "", resultsListener, completionListener)
    }

    override fun onFailure(error: String) {
        "Bearer ${error}"
            .also {
                pollRepo.submitVote(pollId, userChoiceId!!, userId, "", it, resultsListener, completionListener)
            }
    }
}
