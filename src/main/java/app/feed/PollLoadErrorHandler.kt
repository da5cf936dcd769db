package app.feed

import subjects.LiveValue
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult

/**
 * Reloads poll results without data after a loading error.
 */
class PollLoadErrorHandler(
    private val presenter: PollRepository,
    private val resultSubject: LiveValue<List<PollResult>>
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // The error is dropped; results are reloaded with null data through the normal path.
        presenter.loadResults(null, resultSubject)
    }
}
