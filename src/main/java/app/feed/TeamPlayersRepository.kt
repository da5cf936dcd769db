/*
 * Gives out a team's players as a LiveValue that is filled by a player load from the shared
 * players repository. getPlayers starts the load and returns at once. TeamPlayersCallback turns
 * each loaded feed into a sectioned list: an optional primary sponsor, position headers with their
 * players, and optional secondary sponsors, replacing the previous list each time. Construction
 * makes sure the tournament repository singleton exists.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import app.fensatro.cache.PlayerCache
import app.prediction.PlayersRepository
import feed.items.PersonListItem
import subjects.LiveValue
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed

class TeamPlayersRepository(context: Context) {

    companion object {
        var instance : TeamPlayersRepository? = null
    }

    val cache: PlayersRepository
    /**
     * PlayersSyncStarter passes this id, not a team id, to its player load.
     */
    val leagueId = "594"

    init {
        if (TournamentRepository.instance == null) {
            synchronized(TournamentRepository::class.java) {
                if (TournamentRepository.instance == null) {
                    TournamentRepository.instance = TournamentRepository(context)
                }
            }
        }
        HashMap<Any, Any>(0)
        this.cache = PlayersRepository.getInstance(context)
    }

    @SuppressLint("CheckResult")
    fun getPlayers(teamId: String): LiveValue<List<PersonListItem>> {
        val result = LiveValue<List<PersonListItem>>()
        var players = ArrayList<PersonListItem>(0)
        players.clear()

        var callback = TeamPlayersCallback(players, this, teamId, result)
        cache.loadPlayers(teamId, callback)

        return result
    }

    class TeamPlayersCallback: PlayerCache.PlayerListener {
        private val players:ArrayList<PersonListItem>?
        private val team:TeamPlayersRepository?
        private val result:LiveValue<List<PersonListItem>>

        constructor(_players:ArrayList<PersonListItem>, _team:TeamPlayersRepository, _teamId:String, _result:LiveValue<List<PersonListItem>>) {
            this.players = _players
            this.team = _team
            this.result = _result
        }

        /**
         * Republishes the current list unchanged; the error text is not used.
         */
        override fun onKeyChanged(error: String) {
            result.onNext(players as List<PersonListItem>)
        }

        override fun onPlayersLoaded(playersFeed: PlayersFeed) {
            var listItem = ArrayList<PersonListItem>(0)
            var lastRole = ""
            var list = playersFeed.person
            if (list != null) {
                if (list.size > 0) {
                    // Sponsors are read only from the first person's team, and the primary sponsor
                    // is shown only when it has both a link and a uri2x.
                    var primarySponsor = list[0]?.fieldCcTeam?.primarySponsor
                    if (primarySponsor != null && primarySponsor?.link != null && primarySponsor?.uri2x != null) {
                        var primarySponsorItem = PersonListItem.PrimarySponsorItem(primarySponsor!!)
                        listItem.add(primarySponsorItem)
                    }
                }

                var i = 0
                var limit = list.size!!
                while (i < limit) {
                    var person = list[i]
                    var role = person.fieldCcPlayerPosition?.name
                    // A position of only spaces trims to an empty name; if that comes first, it
                    // equals the starting lastRole and gets no header.
                    if (role != null && role.length > 0) {
                        role = role.trim { it <= ' ' }
                    }
                    else {
                        role = "other"
                    }
                    val role2 = role
                    // Headers appear only when the position changes, so positions Goalkeeper,
                    // Goalkeeper, Defender give header, player, player, header, player; if the
                    // feed interleaves positions, headers repeat.
                    if (lastRole != role2) {
                        lastRole = role2
                        listItem.add(PersonListItem.NameItem(lastRole))
                    }
                    listItem.add(PersonListItem.PersonItem(person))
                    i++
                }
                if (list.size > 0) {
                    // An empty or missing secondary sponsor list adds no item.
                    val extras = list[0]?.fieldCcTeam?.secondarySponsors
                    if (extras != null && extras.size > 0) {
                        val sponsors = PersonListItem.SecondarySponsorsItem(extras)
                        listItem.add(sponsors)
                    }
                }
            }
            // Each load (stored, then network) is the whole squad, so it replaces the last one; if
            // the feed has no person list, an empty list is passed on.
            players!!.clear()
            players.addAll(listItem)
            result.onNext(players as List<PersonListItem>)
        }

        override fun onComplete() {
            result.onComplete()
        }
    }
}
