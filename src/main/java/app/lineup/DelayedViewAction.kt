/*
 * A Runnable that applies a delayed change to the activity's views, either fading the background
 * to half opacity over 300 ms or hiding the progress bar container.
 */
package app.lineup

import android.view.View

import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

// kind 0 dims the background view, any other kind hides the progress bar
class DelayedViewAction(val activity: LineupPredictorActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.apply {
                    backgroundView?.animate()?.alpha(0.5f)
                        ?.setDuration(300L)?.start()
                }
            }
            else -> {
                activity.apply {
                    // The progress bar is hidden only once the lineup card exists.
                    lineupCard?.let {
                        progressBarContainer?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
