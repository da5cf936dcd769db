/*
 * Runs one deferred UI step picked by kind: 0 refreshes a MatchPredictionRepository's prediction
 * state, and any other value hides a TicketPrerequisiteView's progress container.
 */
package app.feed

import android.view.View
import app.ui.TicketPrerequisiteView
import io.reactivex.functions.Action

class ActionRunnable3(
    private val target: Any,
    private val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> (target as MatchPredictionRepository).updatePredictionState()
            else -> {
                val view = target as TicketPrerequisiteView
                view.progressContainer?.visibility = View.GONE
            }
        }
    }
}
