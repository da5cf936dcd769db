/*
 * Lays out a score prediction form with two number pickers for home and away goals, two team
 * crests, venue and date labels, cancel and save containers, and a progress container. setupViews,
 * run from every constructor, inflates the layout, stores the child views, gives both pickers the
 * range 0 to 9, and passes true to setClubHighlighted for home and false for away. Callers then
 * position the pickers, attach listeners, load the crest images and toggle the spinner through the
 * setters. The cancel and save containers are public fields, and no click handlers are set on them
 * here.
 */
package uk.co.cylavio.wba_widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.media.ImageLoader
import ui.ViewUtils
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.cylavio.wba_widgets.numberPicker.NumberPickerView
import uk.co.tribehive.fli.cardiff.R

class WbaScorePredictorView : LinearLayout
{

        /// Variables.

        var numberPicker_home: NumberPickerView? = null
        var numberPicker_away: NumberPickerView? = null
        var iw_crest_home: ImageView? = null
        var iw_crest_away: ImageView? = null
        var lv_venue: LabelView? = null
        var lv_date: LabelView? = null
        var container_button_cancel: View? = null
        var container_button_save: View? = null
        var container_progress_bar: View? = null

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

        /// Setup.

        fun setupViews(context: Context)
        {
            // Colors.

            val clubColor = ContextCompat.getColor(context, R.color.colorAccent)
            val clubColorAway = ContextCompat.getColor(context, R.color.white)
            val inactiveColorAway = ContextCompat.getColor(context, R.color.circle_blue)
            val inactiveColorHome = ContextCompat.getColor(context, R.color.circle_blue)
            val textColor = ContextCompat.getColor(context, R.color.white)

            // Views.

            val view = View.inflate(context, R.layout.layout_score_predictor_view, null)

            container_progress_bar = view.findViewById(R.id.container_progress_bar)
            lv_date = view.findViewById(R.id.lv_date)
            lv_venue = view.findViewById(R.id.lv_venue)
            iw_crest_home = view.findViewById(R.id.iw_crest_home)
            iw_crest_away = view.findViewById(R.id.iw_crest_away)
            container_button_cancel = view.findViewById(R.id.container_button_cancel)
            container_button_save = view.findViewById(R.id.container_button_save)

            numberPicker_home = view.findViewById(R.id.np_home)
            // Both pickers get the same range; the two pickers differ only in the highlight flag
            // below.
            numberPicker_home?.setValuesRange(0, 9)
            numberPicker_home?.setClubHighlighted(true)

            numberPicker_away = view.findViewById(R.id.np_away)
            numberPicker_away?.setValuesRange(0, 9)
            numberPicker_away?.setClubHighlighted(false)

            // Main layout.

            addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }

        /// Interface.

        fun setAwayNumberPickerPosition(position: Int)
        {
            // If either the picker or its layoutManager is null, the safe calls skip the scroll
            // without error.
            if (numberPicker_away != null)
            {
                // The offset is 42 dp converted to pixels, so the chosen position is placed that
                // far from the list's start edge rather than flush against it.
                val padding = ViewUtils.dpToPx(42.0f).toInt()
                numberPicker_away?.layoutManager?.scrollToPositionWithOffset(position,padding)
            }
        }

        // Mirrors setAwayNumberPickerPosition with the same offset, so both pickers line up the
        // same way.
        fun setHomeNumberPickerPosition(position: Int)
        {
            if (numberPicker_home != null)
            {
                val padding = ViewUtils.dpToPx(42.0f).toInt()
                numberPicker_home?.layoutManager?.scrollToPositionWithOffset(position,padding)
            }
        }

        fun setImageViewAway(imageViewAway: String?)
        {
            // A null URL leaves the current crest untouched. Otherwise ImageLoader is given the
            // crest view, the URL and the small fallback crest drawable.
            if (imageViewAway != null) ImageLoader.loadImage(iw_crest_away, imageViewAway, R.drawable.ic_fall_back_crest_tiny_padding, null, null)
        }

        fun setImageViewHome(imageViewHome: String?)
        {
            if (imageViewHome != null) ImageLoader.loadImage(iw_crest_home, imageViewHome, R.drawable.ic_fall_back_crest_tiny_padding, null, null)
        }

        fun setOnAwayNumberPickerListener(listener: NumberPickerView.NumberPickerListener)
        {
            // The listener is replaced through setListener; if the away picker was not found, the
            // call does nothing.
            if (numberPicker_away != null) numberPicker_away?.setListener(listener)
        }

        fun setOnHomeNumberPickerListener(listener: NumberPickerView.NumberPickerListener)
        {
            // Same as the away setter; the safe call alone covers a missing home picker.
            numberPicker_home?.setListener(listener)
        }

        fun setVisibilityLoadSpinner(visible: Boolean)
        {
            // GONE rather than INVISIBLE, so the progress container takes no space while hidden.
            container_progress_bar?.visibility = if (visible) View.VISIBLE else View.GONE
        }
}
