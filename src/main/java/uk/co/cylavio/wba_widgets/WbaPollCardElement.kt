/*
 * Shows one poll choice as a row by inflating a choice layout, keeping references to its title,
 * icon, percentage label, count label and progress bar, and exposing setters that a caller uses to
 * fill them. Each constructor runs setupViews, so the child references exist before any setter is
 * called. The progress bar starts at 0 and the count label starts hidden. setProgress shows the
 * percentage label, then either jumps the bar to the value or animates it from 0 over 500 ms.
 */
package uk.co.cylavio.wba_widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

class WbaPollCardElement : LinearLayout
{

        /// Variables.

        var choice_id: Long? = null

        var lv_title: LabelView? = null
        var iw_icon: ImageView? = null
        var lv_vote_percentage: LabelView? = null
        var lv_vote_count: LabelView? = null
        var contentLoadingProgressBar: ContentLoadingProgressBar? = null

        /// Life cycle.

    constructor(context: Context) : super(context)
    {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    {
        setupViews(context)
    }

    fun setupViews(context: Context) {
        // Inflated with a null root, so the layout's own root params are not applied; the
        // MATCH_PARENT params passed to addView below size it instead.
        val view = View.inflate(context, R.layout.layout_wba_poll_choice_element, null)
        lv_title = view.findViewById(R.id.lv_title)
        iw_icon = view.findViewById(R.id.iw_icon)
        contentLoadingProgressBar = view.findViewById(R.id.progress_bar)

        lv_vote_percentage = view.findViewById(R.id.lv_vote_percentage)
        lv_vote_count = view.findViewById(R.id.lv_vote_count)

        // Starts the bar empty, so the row shows no fill until setProgress is called.
        this.contentLoadingProgressBar!!.setProgress(0)

        // Hidden by default, and setVoteCount only changes the text, so the count stays hidden
        // unless a caller changes lv_vote_count's visibility directly.
        lv_vote_count?.visibility = View.GONE

        // Main layout.

        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

        /// Interface.

        fun setChoice_id(choiceId: Long)
        {
            this.choice_id = choiceId
        }

        fun setTitle(titleLabel: String)
        {
            lv_title?.text = titleLabel
        }

        // Toggles the same icon view as setIconVisible, with the same effect.
        fun setTick(visible: Boolean)
        {
            iw_icon?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setIconVisible(visible: Boolean)
        {
            iw_icon?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setProgress(progressValue: Int, animate: Boolean) {
            // The percentage label is made visible here and not in setVotePercentage, so a row
            // shows its percentage only once progress has been set.
            lv_vote_percentage?.visibility = View.VISIBLE

            if (animate) {
                // Animates the bar's progress property through its setter from 0 to the target
                // whatever the current value. For example, a target of 65 runs 0 to 65 over 500
                // ms, and a second call starts again from 0.
                val animation: ObjectAnimator =
                    ObjectAnimator.ofInt(contentLoadingProgressBar, "progress", 0, progressValue)

                animation.duration = 500 //in milliseconds
                animation.start()
            } else {
                this.contentLoadingProgressBar?.progress = progressValue
            }
        }

        fun setVotePercentage(votePercentage: String)
        {
            lv_vote_percentage?.text = votePercentage
        }

        fun setVoteCount(voteCount: String)
        {
            lv_vote_count?.text = voteCount
        }
}
