package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

import io.reactivex.ObservableEmitter

class LineupResultHandler
constructor(private val emitter: ObservableEmitter<LineupPredictionData>, private val repository: PredictionRepository, private val userId: String) : (LineupPredictionData?) -> Unit {
    override fun invoke(lineup: LineupPredictionData?) {
        // A fetched lineup gets the same uid rule and save as a submitted one. This completes
        // even for a null lineup, so subscribers always see completion.
        LineupUserAssigner(emitter, repository, userId)(lineup)
    }
}
