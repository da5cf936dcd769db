package app.feed

/**
 * Completion action that reruns the prediction state update on the repository.
 */
class RefreshTask(private val presenter: MatchPredictionRepository) : y3.a_2 {
    override fun run() {
        presenter.updatePredictionState()
    }
}
