/*
 * Forwards a received poll result list to the listener with a false flag; with a null listener
 * nothing happens.
 */
package app.ui

import app.feed.PollRepository

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult

class ContestantListCallback(private val callback: PollRepository.PollResultsListener?)
    : (List<PollResult>?) -> Unit {

    override fun invoke(p1: List<PollResult>?) {
        callback?.onResults(p1!!, false)
    }
}
