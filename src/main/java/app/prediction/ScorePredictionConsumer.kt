/*
 * Starts a background thread that stores the fetched score prediction under the fixture key, emits
 * the value, then completes. A null value only completes the stream.
 */
package app.prediction

import io.reactivex.ObservableEmitter

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionConsumer(val emitter: ObservableEmitter<ScorePredictionData>, val repository: ScorePredictionRepository, val matchFixtureKey: String?) : (ScorePredictionData?) -> Unit {

    override fun invoke(value: ScorePredictionData?){
        if(value != null){
            Thread(androidx.room.UserStoreRunnable(value, 5, matchFixtureKey, repository)).start()
            emitter.onNext(value)
        }
        emitter.onComplete()
    }
}
