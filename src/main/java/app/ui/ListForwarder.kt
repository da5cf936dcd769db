/*
 * Hands each poll result list to the listener, with false as the second argument; a null listener
 * drops it.
 */
package app.ui

import app.feed.PollRepository
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult

class ListForwarder(
	private val listener: PollRepository.PollResultsListener?
) : Function1<List<PollResult>,Unit> {
	override fun invoke(list:List<PollResult>) {
		listener?.onResults(list, false)
	}
}
