package app.feed

import io.reactivex.ObservableEmitter

/**
 * Updates the prediction state after a failed request and emits false.
 */
class ScorePredictionFailure(
    private val presenter: MatchPredictionRepository,
    private val emitter: ObservableEmitter<Boolean>
) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        // The state is updated even on failure, before false is emitted.
        presenter.updatePredictionState()
        emitter.onNext(false)
        emitter.onComplete()
    }
}
