/*
 * Caches a voted poll and the user's vote in the local database and emits the poll, then completes
 * the emitter even when the reply is null.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote

import io.reactivex.ObservableEmitter
import app.ui.media.AppPreferences

class PollResultHandler
constructor(private val emitter: ObservableEmitter<PollEntity>, private val repository: PollRepository, private val pollId: Long, private val optionId: Long, private val userId: String) : (PollEntity?) -> Unit {
    override fun invoke(poll: PollEntity?) {
        if (poll != null) {
            var uid = poll.uid
            val repo = repository
            // A guest uid is saved under "user_uuid", a non-empty userId then replaces it, and a
            // null uid becomes "".
            if (uid != null) {
                val context = repo.context
                if (uid.contains("guest")) {
                    AppPreferences.putString2(context?.applicationContext, "user_uuid", uid)
                }
                if (userId.isNotEmpty()) {
                    uid = userId
                }
            } else {
                uid = ""
            }
            Thread { poll.pollid = pollId; repo.database.pollDao().insertPoll(poll) }.start()
            val votedPollId: Long? = pollId
            val votedOptionId: Long? = optionId
            if (votedPollId != null && votedOptionId != null) {
                // The vote uses the requested pollId and optionId rather than the reply: pollId 5,
                // option 2, null uid and empty userId give PollVote(5, 2, "").
                val vote = PollVote(votedPollId, votedOptionId, uid)
                Thread { repo.database.pollDao().insertVote(vote) }.start()
            }
            emitter.onNext(poll)
        }
        emitter.onComplete()
    }
}
