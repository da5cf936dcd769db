package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import observable.LazySingle

class LineupErrorHandler
constructor(private val emitter: LazySingle.PollCallback<LineupPredictionData>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val callback = emitter
        // An error reaching a disposed callback is dropped, not emitted.
        if (callback.isDisposed()) {
            return
        }
        callback.emitError(throwable)
    }
}
