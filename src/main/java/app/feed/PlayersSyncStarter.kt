/*
 * Makes sure the app repository and team players repository singletons exist, keeps the app
 * repository and the players repository, and starts a player load for the team repository's league
 * id. The load's results go to an empty listener, so only what the load itself does remains.
 */
package app.feed

import android.content.Context
import app.prediction.AppRepository
import app.prediction.PlayersRepository

class PlayersSyncStarter(c: Context) {

    val store : AppRepository
    val cache : PlayersRepository

    companion object {
        @JvmField var instance: PlayersSyncStarter? = null
    }

    interface LineupCallback {

    }

    init {
        if (AppRepository.instance == null) {
            synchronized(AppRepository::class.java) {
                if (AppRepository.instance == null) {
                    AppRepository.instance = AppRepository(c)
                }
            }
        }
        store = AppRepository.instance!!
        cache = PlayersRepository.getInstance(c)

        if (TeamPlayersRepository.instance == null) {
            synchronized(TeamPlayersRepository::class.java) {
                if (TeamPlayersRepository.instance == null) {
                    TeamPlayersRepository.instance = TeamPlayersRepository(c)
                }
            }
        }

        val t = TeamPlayersRepository.instance!!
        val callback = EmptyPlayersCallback()
        t.cache.loadPlayers(t.leagueId, callback)
    }

}
