package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import io.reactivex.Observable
import tasks.LineupPredictionUserAssigner

class LineupResultHandler
constructor(private val emitter: ObservableEmitter<LineupPredictionData>, private val repository: PredictionRepository, private val userId: String) : (LineupPredictionData?) -> Unit {
    override fun invoke(lineup: LineupPredictionData?) {
        if (lineup != null) {
            val repo = repository
            // The assigner runs on its own thread, so the lineup is emitted without waiting for
            // it.
            Thread(LineupPredictionUserAssigner(lineup, 4, userId, repo)).start()
            emitter.emitNext(lineup)
        }
        // This runs even for a null lineup, so subscribers always see completion.
        emitter.emitComplete()
    }
}
