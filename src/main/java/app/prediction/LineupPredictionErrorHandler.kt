/*
 * Passes a failure on to the score prediction emitter as an error, unless the downstream
 * subscriber has already disposed it.
 */
package app.prediction

import io.reactivex.ObservableEmitter

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class LineupPredictionErrorHandler(private val observer: ObservableEmitter<ScorePredictionData>) : (Throwable) -> Unit {

    override fun invoke(value: Throwable){
        if(!observer.isDisposed) {
            observer.onError(value)
        }
        return
    }
}
