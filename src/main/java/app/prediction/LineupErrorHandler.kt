/*
 * Forwards a failed lineup request's error to the emitter unless the subscriber has disposed; a
 * null throwable fails the non-null assertion.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import io.reactivex.ObservableEmitter

class LineupErrorHandler
constructor(private val emitter: ObservableEmitter<LineupPredictionData>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val callback = emitter
        if (callback.isDisposed()) {
            return
        }
        callback.onError(throwable!!)
    }
}
