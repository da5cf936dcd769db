/*
 * Turns each loaded players feed into person items, leaving out anyone whose player flag contains
 * "out_for_loan", and pushes the list to the given LiveValue. A key change republishes the current
 * list unchanged, and completion completes the LiveValue.
 */
package app.feed

import subjects.LiveValue
import app.fensatro.cache.PlayerCache
import feed.items.PersonListItem
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed

/**
 * Fills the list given at construction; each load (stored, then network) is the whole squad and
 * replaces the last one.
 */
class PlayersCallback(private val players: ArrayList<PersonListItem>, private val team: TeamPlayersRepository, private val callback: LiveValue<List<PersonListItem>>) : PlayerCache.PlayerListener {
    override fun onKeyChanged(error: String) {
        callback.onNext(players as List<PersonListItem>)
    }

    override fun onPlayersLoaded(playersFeed: PlayersFeed) {
        val list = playersFeed.person
        val filteredPersons = list.filter { !it.field_cc_player_flag.contains("out_for_loan") }.toTypedArray()
        var playersWithFlags = filteredPersons.map { PersonListItem.PersonItem(it) }.toCollection(ArrayList<PersonListItem>())

        // Cleared and refilled in place, so each emission carries the same list object that was
        // given at construction.
        players.clear()
        players.addAll(playersWithFlags)

        callback.onNext(players as List<PersonListItem>)
    }

    override fun onComplete() {
        callback.onComplete()
    }


}
