/*
 * Adapts a function call into a results load: each PollVote received is passed, together with the
 * LiveValue, to the repository's loadResults.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote
import subjects.LiveValue

class PollVoteCallback2(
    private val repository: PollRepository,
    private val callback: LiveValue<List<PollResult>>
) : Function1<PollVote, Unit> {

    override fun invoke(vote: PollVote) {
        repository.loadResults(vote, callback)
    }

}
