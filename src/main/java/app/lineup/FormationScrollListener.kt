/*
 * Reacts to the formation carousel coming to rest. It takes the name one position after the first
 * visible item, cross-fades two image views to show that name's icon, plays feedback and stores
 * the name as the view model's competitionId. The two image views take turns: whichever is showing
 * fades out while the other receives the new drawable and fades in.
 */
package app.lineup

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.link.AppUtils
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

class FormationScrollListener(
    private val names: ArrayList<String>,
    private val activity: LineupPredictorActivity,
    private val formationA: ImageView,
    private val formationB: ImageView
) : RecyclerView.OnScrollListener() {

    /**
     * Acts only when scrolling settles to idle, so it fires once per gesture.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // Despite its name, this is the first visible position; the name at the next position is
        // used, e.g. first visible 2 selects names[3].
        val centerItem: Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (centerItem != RecyclerView.NO_POSITION) {
            val names = names
            // Guards the centerItem + 1 lookup: with 4 names and first visible 3, nothing happens.
            if (names.size > centerItem + 1) {
                activity.apply {
                    lineupCard?.let { formatter ->
                        val name = names[centerItem + 1]
                        // Names with no icon skip the animation and feedback but still update
                        // competitionId below.
                        if (formatter.formationIcons.containsKey(name)) {
                            val selectedIcon = formatter.formationIcons[name]!!
                            val context: Context = formatter.context
                            val formationIcon =
                                VectorDrawableCompat.create(context.resources, selectedIcon, null)
                            // Any nonzero alpha on formationA means it is the one showing, so it
                            // fades out and formationB takes the new icon; otherwise the roles
                            // swap.
                            if (formationA.alpha > 0) {
                                formationA.animate().alpha(0.0f).setDuration(500)
                                    .setInterpolator(
                                    DecelerateInterpolator()
                                ).start()
                                // If the vector drawable cannot be created, the incoming view
                                // keeps its old image but still fades in.
                                formationIcon?.let { formationB.setImageDrawable(it) }
                                formationB.animate().alpha(1.0f).setDuration(500).setInterpolator(
                                    AccelerateInterpolator()
                                ).start()
                            } else {
                                formationB.animate().alpha(0f).setDuration(500).setInterpolator(
                                    DecelerateInterpolator()
                                ).start()
                                formationIcon?.let { formationA.setImageDrawable(it) }
                                formationA.animate().alpha(1.0f).setDuration(500).setInterpolator(
                                    AccelerateInterpolator()
                                ).start()
                            }
                            AppUtils.playFeedback(context)
                        }
                    }
                    // competitionId is set even when the lineup card is null or the name has no
                    // icon.
                    predictionViewModel?.run {
                        competitionId = names[centerItem + 1]
                    }
                }
            }
        }
    }
}
