/*
 * Asks the poll repository to load results again with no data, publishing to the given subject
 * when run.
 */
package app.feed

import subjects.LiveValue
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult

/**
 * Reloads poll results without data.
 */
class PollLoadRetryAction(
    private val presenter: PollRepository,
    private val resultSubject: LiveValue<List<PollResult>>
) : Function0<Unit> {
    override fun invoke() {
        presenter.loadResults(null, resultSubject)
    }
}
