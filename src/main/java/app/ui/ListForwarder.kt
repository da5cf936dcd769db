package app.ui

import app.feed.PollRepository

/**
 * Sends each list to the poll listener with false. A null listener drops the list.
 */
class ListForwarder(
	private val listener: PollRepository.PollResultsListener?
) : Function1<List<*>,Unit> {
	override fun invoke(list:List<*>) {
		listener?.onResults(list, false)
	}
}
