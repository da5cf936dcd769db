package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

/**
 * Stores the loaded score prediction, updates the prediction state and emits true.
 */
class ScorePredictionSuccess(
    private val presenter: MatchPredictionRepository,
    private val emitter: ObservableEmitter<Boolean>
) : ((ScorePredictionData) -> Unit) {

    override fun invoke(prediction: ScorePredictionData) {
        presenter.prediction = prediction
        presenter.updatePredictionState()
        // Storing and updating first means anything reacting to true already finds the new
        // prediction on the presenter.
        emitter.onNext(true)
        emitter.onComplete()
    }
}
