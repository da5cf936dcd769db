/*
 * A player listener whose three callbacks do nothing, so a player load can start with its results
 * ignored.
 */
package app.feed

import app.fensatro.cache.PlayerCache
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed

class EmptyPlayersCallback(): PlayerCache.PlayerListener {
    
    override fun onKeyChanged(error: String) {

    }

    override fun onPlayersLoaded(playersFeed: PlayersFeed) {

    }

    override fun onComplete() {
    }


}
