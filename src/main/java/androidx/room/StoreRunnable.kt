/*
 * Performs one database write when run, picking the operation by kind: kind 18 replaces the stored
 * metaconfiguration feed with target, otherwise argument is inserted as a score prediction through
 * target's repository.
 */
package androidx.room

import app.fensatro.cache.FeedRepository

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

import app.prediction.ScorePredictionRepository

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class StoreRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        // Any kind other than 18 falls to the last branch and is treated as a
        // ScorePredictionRepository pair.
        when (kind) {
            18 ->{
                val repository = argument as FeedRepository
                with(target as MetaconfigurationFeed){
                    // A fixed id, with deleteAll before insert, leaves the table holding only this
                    // feed; the safe calls skip both steps when the repository has no database.
                    id = "1"
                    repository.database?.metaconfigurationDao()?.deleteAll()
                    repository.database?.metaconfigurationDao()?.insert(this)
                }
            }
            else ->{
                with(target as ScorePredictionRepository) {
                    database.scorePredictionDao().insertScorePrediction(argument as ScorePredictionData)
                }
            }
        }
    }
}
