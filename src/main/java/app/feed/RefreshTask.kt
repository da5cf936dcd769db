/*
 * Completion action that refreshes a MatchPredictionRepository's prediction state.
 */
package app.feed

import io.reactivex.functions.Action

class RefreshTask(private val presenter: MatchPredictionRepository) : Action {
    override fun run() {
        presenter.updatePredictionState()
    }
}
