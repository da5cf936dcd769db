package app.feed

import android.content.Context
import io.reactivex.disposables.Disposable
import rx.observer.CallbackObserver
import app.auth.MatchPager
import app.prediction.FensaTroStore
import app.prediction.ConfigRepository
import app.prediction.FixtureRepository
import app.prediction.SettingsRepository

class TournamentRepository(context: Context) : MatchPager() {
    val localStore = ConfigRepository(context)

    /** The league table load in progress (LeagueTableSource); a new load disposes it. */
    @JvmField var leagueTableDisposable: Disposable? = null

    /** The home tab's league carousel load in progress (TournamentLoader); a new load disposes it. */
    @JvmField var observer: CallbackObserver<*>? = null

    /**
     * Initializers run in declaration order: localStore is built first, then FixtureRepository is
     * set up before the shared SettingsRepository and FensaTroStore.
     */
    init {
        FixtureRepository.getInstance(context)
    }

    private val cache = run {
        if (SettingsRepository.instance == null) {
            synchronized(SettingsRepository::class.java) {
                if (SettingsRepository.instance == null) {
                    SettingsRepository.instance = SettingsRepository(context)
                }
            }
        }
        SettingsRepository.instance
    }.also { settingsRepository = it }
    private val keys = run {
        if (FensaTroStore.instance == null) {
            synchronized(FensaTroStore::class.java) {
                if (FensaTroStore.instance == null) {
                    FensaTroStore.instance = FensaTroStore(context)
                }
            }
        }
        // Only the team codes are kept, not the store. A null instance here throws.
        FensaTroStore.instance!!.ourTeamCodes
    }.also { contestantCodes = it }

    companion object {
        @JvmField var instance: TournamentRepository? = null
    }
}
