package app.feed

import android.content.Context
import app.feed.StatsRepository
import kotlin.jvm.internal.j_2

/**
 * Creates the app's repositories on construction. Shared ones are created at most once, using a
 * double null check and a lock on their class, and are then read back into fields.
 */
internal class AppContainer(private val context: Context) : j_2() {
    private val prefs: MatchSelector
    private val playersSync: PlayersSyncStarter
    private val playersCache: AppRepository
    private val playersApi: StatsRepository
    private val fixtureRepo: FixtureRepository
    private val matchSelector: AuthManager
    private val profileRepo: ProfileRepository?
    private val lineupRepo: MatchRepository?
    private val localStoreHolder: LocalStoreHolder?

    init {
        prefs = MatchSelector.getInstance(context)
        playersSync = PlayersSyncStarter(context)
        playersCache = AppRepository(context)
        playersApi = StatsRepository(context)
        fixtureRepo = FixtureRepository.getInstance(context)
        matchSelector = AuthManager.getInstance(context)
        if (ProfileRepository.instance == null) {
            synchronized(ProfileRepository::class.java) {
                if (ProfileRepository.instance == null) {
                    ProfileRepository.instance = ProfileRepository(context)
                }
            }
        }
        profileRepo = ProfileRepository.instance
        // Constructing MatchRepository in turn creates the PredictionRepository and
        // AuthTokenProvider singletons if they are absent.
        if (MatchRepository.getInstance == null) {
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.getInstance == null) {
                    MatchRepository.getInstance = MatchRepository(context)
                }
            }
        }
        lineupRepo = MatchRepository.getInstance
        if (LocalStoreHolder.instance == null) {
            synchronized(LocalStoreHolder::class.java) {
                if (LocalStoreHolder.instance == null) {
                    LocalStoreHolder.instance = LocalStoreHolder(context)
                }
            }
        }
        localStoreHolder = LocalStoreHolder.instance
        HashMap<String, Any>(0)
    }

    interface Callback

    companion object {
        /**
         * Can only be assigned from inside AppContainer.
         */
        var instance: AppContainer? = null
            private set
    }
}
