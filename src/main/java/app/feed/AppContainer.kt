/*
 * Builds the app-wide set of repositories and stores from one Context and exposes them as public
 * fields. Most come from their classes' getInstance factories or plain constructors. Three shared
 * singletons, FensaTroProfileRepository, MatchRepository and LocalStoreHolder, are created lazily
 * before their instance is read into a field. The constructor does not assign the companion's
 * instance slot.
 */
package app.feed

import android.content.Context
import app.feed.StatsRepository
import app.prediction.AppRepository

internal class AppContainer(@JvmField val context: Context) {
    @JvmField val prefs: MatchSelector
    @JvmField val ticketsStore: PlayersSyncStarter
    @JvmField val ticketsApi: AppRepository
    @JvmField val playersApi: StatsRepository
    @JvmField val seasonStore: FixtureRepository
    @JvmField val matchStore: AuthManager
    @JvmField val profileRepo: FensaTroProfileRepository?
    @JvmField val lineupRepo: MatchRepository?
    @JvmField val cacheStore: LocalStoreHolder
    /**
     * Runs before the init block, because property initializers and init blocks execute in
     * declaration order; it reuses the shared MatchRepository2 or creates and stores one, with no
     * locking.
     */
    @JvmField val userStore: MatchRepository2 = MatchRepository2.instance ?: MatchRepository2(context).also { MatchRepository2.instance = it }

    init {
        prefs = MatchSelector.getInstance(context)
        ticketsStore = PlayersSyncStarter(context)
        ticketsApi = AppRepository(context)
        playersApi = StatsRepository(context)
        seasonStore = FixtureRepository.getInstance(context)
        matchStore = AuthManager.getInstance(context)
        // Double-checked locking: the second null check inside synchronized stops two threads that
        // both saw null from each building a repository, and the same pattern repeats below.
        if (FensaTroProfileRepository.instance == null) {
            synchronized(FensaTroProfileRepository::class.java) {
                if (FensaTroProfileRepository.instance == null) {
                    FensaTroProfileRepository.instance = FensaTroProfileRepository(context)
                }
            }
        }
        profileRepo = FensaTroProfileRepository.instance
        if (MatchRepository.instance == null) {
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(context)
                }
            }
        }
        lineupRepo = MatchRepository.instance
        if (LocalStoreHolder.instance == null) {
            synchronized(LocalStoreHolder::class.java) {
                if (LocalStoreHolder.instance == null) {
                    LocalStoreHolder.instance = LocalStoreHolder(context)
                }
            }
        }
        cacheStore = LocalStoreHolder.instance
        HashMap<String, Any>(0)
    }

    interface Callback2

    companion object {
        /**
         * Nullable shared slot for a container; callers must assign it themselves.
         */
        @JvmField var instance: AppContainer? = null
    }
}
