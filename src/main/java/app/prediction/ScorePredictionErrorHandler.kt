/*
 * Sends a failure to the emitter unless it is disposed, then calls onComplete, which an RxJava
 * emitter ignores once it has terminated.
 */
package app.prediction

import io.reactivex.ObservableEmitter

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionErrorHandler(val emitter: ObservableEmitter<ScorePredictionData>) : (Throwable) -> Unit {

    override fun invoke(value: Throwable){
        if(!emitter.isDisposed) {
            emitter.onError(value)
        }
        emitter.onComplete()
    }
}
