/*
 * Keeps one LineupPredictionManager per match legacyId, creating it on the first request and
 * returning the same object afterwards. Construction first makes sure the PredictionRepository and
 * AuthTokenProvider singletons exist, using double-checked locking, and calls
 * MatchSelector.getInstance.
 */
package app.feed

import android.content.Context
import app.prediction.PredictionRepository
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match

class MatchRepository(context: Context) {

    /**
     * Keyed by legacyId; nothing in the class removes entries.
     */
    private val matchesById = HashMap<String, LineupPredictionManager>()
    private val lock = Any()

    init {
        if (PredictionRepository.instance == null) {
            synchronized(PredictionRepository::class.java) {
                if (PredictionRepository.instance == null) {
                    PredictionRepository.instance = PredictionRepository(context)
                }
            }
        }
        if (AuthTokenProvider.instance == null) {
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(context)
                }
            }
        }
        MatchSelector.getInstance(context)
    }

    fun forMatch(context: Context, match: Match?): LineupPredictionManager? {
        // Lookups and inserts run under one lock, so two callers asking for the same match get the
        // same manager.
        synchronized(lock) {
            val legacyId = match?.matchInfo?.legacyId
            // A null match, or one without a legacyId, yields null and is not cached.
            if (match == null || legacyId == null) return null

            if (matchesById.containsKey(legacyId)) {
                return matchesById[legacyId]
            }

            val manager = LineupPredictionManager(context)
            manager.setMatch(match)
            if (!matchesById.containsKey(legacyId)) {
                matchesById[legacyId] = manager
            }
            return manager
        }
    }

    companion object {
        @JvmField var instance: MatchRepository? = null
    }
}
