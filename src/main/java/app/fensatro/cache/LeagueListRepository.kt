/*
 * Builds a stream of league feeds for one competition. The copy cached in the database comes
 * first. Then, if the device is connected and a refresh is due, a network request follows, and its
 * results pass through FeedIdUpdater. Consecutive feeds that LeagueFeedUpdatedComparator reports
 * as equal are dropped. A subclass must also implement ConfigRepository, which supplies the client
 * and apiKey used for the request.
 */
package app.fensatro.cache

import android.content.Context
import othermedia.android.fensatro_lib.fensatro_database.FensatroDatabaseBase
import app.prediction.ConfigRepository
import feedapi.FeedService
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

/**
 * Loads league lists from the local database and, when connected and due for a refresh,
 * from the network. Refresh timing is handled by [ExpiryCache].
 */
abstract class LeagueListRepository(context: Context) : ExpiryCache(context) {
    val leagueListKey = "league_list"

    val database: FensatroDatabaseBase =
        FensatroDatabaseBase.getInstance(context)

    fun fetchLeagues(
        competitionKey: String,
        showOfflineStatistics: Boolean
    ): Observable<LeagueFeed> {

        val sources = ArrayList<Observable<LeagueFeed>>(0)
        sources.clear()
        val showOfflineString = if (showOfflineStatistics) "yes" else "no"
        // The database key is the competition key plus "yes" or "no"; for example "123" with
        // offline statistics on gives "123yes".
        val cacheKey = competitionKey + showOfflineString
        sources.add(
            database.feedDao.loadCachedFeed(cacheKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .toObservable()
        )

        val offlineString = if (showOfflineStatistics) "yes" else "no"
        // The refresh key adds the league_list prefix, so "123" with offline statistics off gives
        // "league_list123no". It is never the same string as the database key.
        val refreshKey = StringBuilder()
            .append(leagueListKey)
            .append(competitionKey)
            .append(offlineString)
            .toString()

        var networkSource: Observable<LeagueFeed>? = null
        // When connected but not due for a refresh, no network source is added and the stored
        // refresh time is left unchanged.
        if (app.fensatro.cache.Connectivity.isConnected(context) && tryRefresh(refreshKey)) {
            // This cast throws ClassCastException unless the concrete subclass also implements
            // ConfigRepository.
            val repository = this as ConfigRepository
            val request = repository.client.createService(null) as FeedService
            val standings = request.getStandings(
                repository.apiKey,
                competitionKey,
                offlineString
            ).subscribeOn(Schedulers.io())
            val mapper = FeedIdUpdater(repository, competitionKey, offlineString)
            networkSource = standings.map { mapper.invoke(it) }
        } else if (!app.fensatro.cache.Connectivity.isConnected(context)) {
            // clearRefreshTime is called for this key when the device is offline.
            clearRefreshTime(refreshKey)
        }
        if (networkSource != null) {
            sources.add(networkSource)
        }

        // concat subscribes to the network source only after the database source completes, so a
        // cached feed is always emitted before a fresh one.
        val merged = Observable.concat(sources).subscribeOn(Schedulers.io())
        return merged.distinctUntilChanged { old, new -> LeagueFeedUpdatedComparator.invoke(old, new) }
    }

    /**
     * Stores the league feeds; each replaces the stored feed with its id.
     */
    fun addLeagueList(feeds: List<LeagueFeed>, key: String) {
        feeds.forEach { database.feedDao.insert(it) }
    }
}
