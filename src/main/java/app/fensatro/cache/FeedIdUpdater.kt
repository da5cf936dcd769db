/*
 * Sets a league feed's id to the prefix plus locale, saves it through the repository under that
 * same key on the calling thread, then returns the same feed.
 */
package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed

class FeedIdUpdater(private val saver: LeagueListRepository, private val idPrefix: String, private val locale: String): (LeagueFeed) -> LeagueFeed {

    override fun invoke(p1: LeagueFeed): LeagueFeed {
        p1.id = idPrefix + locale


        val t = Thread(Runnable {
            saver.addLeagueList(mutableListOf(p1), idPrefix + locale)
        })

        t.run()

        return p1
    }

}
