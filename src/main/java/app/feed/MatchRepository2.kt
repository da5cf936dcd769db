/*
 * Keeps one MatchPredictionRepository per match legacy id, creating it on first request and
 * starting its prediction load in the background. Construction makes sure the score prediction and
 * auth token singletons exist, and it calls MatchSelector.getInstance before any match is loaded.
 */
package app.feed

import android.content.Context
import app.prediction.ScorePredictionRepository
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MatchRepository2(c: Context) {

    /**
     * Filled only by loadMatch and never cleared here, so a repository stays for as long as this
     * object does.
     */
    val matchesByLegacyId = HashMap<String, MatchPredictionRepository>()
    companion object {
        var instance : MatchRepository2? = null
    }

    init {
        if (ScorePredictionRepository.instance == null) {
            synchronized(ScorePredictionRepository::class.java) {
                if (ScorePredictionRepository.instance == null) {
                    ScorePredictionRepository.instance = ScorePredictionRepository(c)
                }
            }
        }
        if (AuthTokenProvider.instance == null) {
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(c)
                }
            }
        }
        MatchSelector.getInstance(c)
    }

    /**
     * Guards the map so two calls for the same id cannot both create a repository.
     */
    val lock = Any()

    fun loadMatch(c: Context, match: Match?): MatchPredictionRepository? {
        synchronized(lock) {
            val legacyId = match?.matchInfo?.legacyId ?: return null
            if (matchesByLegacyId.containsKey(legacyId)) {
                return matchesByLegacyId[legacyId]
            } else {
                var r : MatchPredictionRepository? = null
                val repo = MatchPredictionRepository(c)
                r = repo
                r.match = match

                // The repository is returned before this load finishes, and both its result and
                // any error are dropped.
                r.loadMatchPredictions(match).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })

                if (!matchesByLegacyId.containsKey(legacyId)) {
                    matchesByLegacyId[legacyId] = r
                }
                return r
            }
        }
    }
}
