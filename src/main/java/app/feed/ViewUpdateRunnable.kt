/*
 * Runs one of two actions chosen by actionType. Type 0 treats the target as a
 * MatchPredictionRepository and refreshes its prediction state. Any other value treats it as a
 * QuizzesActivity and sets its empty view and progress container visibility.
 */
package app.feed

import android.view.View

import io.reactivex.functions.Action
import uk.co.fenvirel.quiz.QuizzesActivity

/**
 * Either refreshes the prediction state or updates the quiz list's empty and progress views.
 */
class ViewUpdateRunnable(private val actionTarget: Any, private val actionType: Int) : Action {
    override fun run() {
        // A target of the wrong class for the given type throws ClassCastException at the cast.
        when (actionType) {
            0 -> {
                val presenter = actionTarget as MatchPredictionRepository
                presenter.updatePredictionState()
            }

            else -> {
                val quizzesActivity = actionTarget as QuizzesActivity
                val adapter = quizzesActivity.adapter!!
                // Example: three items hide the no-content view; zero items show it.
                if (adapter.getItemCount() > 0) {
                    val noContentView = quizzesActivity.noContentView
                    if (noContentView != null) {
                        noContentView.setVisibility(View.GONE)
                    }
                } else {
                    val noContentView = quizzesActivity.noContentView
                    if (noContentView != null) {
                        noContentView.setVisibility(View.VISIBLE)
                    }
                }
                // The progress container is hidden whatever the item count.
                val progressBarContainer = quizzesActivity.progressBarContainer
                if (progressBarContainer != null) {
                    progressBarContainer.setVisibility(View.GONE)
                }
            }
        }
    }
}
