package app.feed

import app.task.LazySingle

/**
 * Updates the prediction state after a failed request and emits false.
 */
class ScorePredictionFailure(
    private val presenter: MatchPredictionRepository,
    private val emitter: LazySingle.PollCallback<Boolean>
) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        // The state is updated even on failure, before false is emitted.
        presenter.updatePredictionState()
        emitter.b(false)
        emitter.a()
    }
}
