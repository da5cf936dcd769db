/*
 * Stamps a lineup prediction with a user id, stores it in the local database and emits it, then
 * completes the emitter whether or not a lineup arrived.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import io.reactivex.ObservableEmitter
import app.ui.media.AppPreferences

class LineupUserAssigner
constructor(private val emitter: ObservableEmitter<LineupPredictionData>, private val repository: PredictionRepository, private val userId: String) : (LineupPredictionData?) -> Unit {
    override fun invoke(lineup: LineupPredictionData?) {
        if (lineup != null) {
            var uid = lineup.uid
            val repo = repository
            if (uid != null) {
                val context = repo.context
                // A guest uid is saved under "user_uuid" before userId may replace it: uid
                // "guest1" with userId "u9" saves "guest1" but sets user_id "u9".
                if (uid.contains("guest")) {
                    AppPreferences.putString2(context?.applicationContext, "user_uuid", uid)
                }
                if (userId.isNotEmpty()) {
                    uid = userId
                }
            } else {
                // A null uid becomes an empty user_id.
                uid = ""
            }
            lineup.user_id = uid
            lineup.initMatch_id_user_id()
            Thread { repo.database.lineupPredictionDao().insert(lineup) }.start()
            emitter.onNext(lineup)
        }
        emitter.onComplete()
    }
}
