/*
 * Shows one quiz answer option as a titled row whose background reflects its state. setupViews,
 * called from every constructor, inflates the element layout, keeps references to the title, icon,
 * arrow and main container, and adds the inflated view at full size. A caller sets the text with
 * setTitle and picks a background with setElementStyle, which also hides the icon.
 */
package uk.co.cylavio.wba_widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

class WbaQuizQuestionElement : LinearLayout
{

        /// Variables.

        var view_id: String? = null

        var lv_title: LabelView? = null
        var iw_icon: ImageView? = null
        var iw_arrow: ImageView? = null
        var container_main: View? = null

        /// Enums.

        enum class ElementStyle
        {
            // The three states that setElementStyle maps to background drawables on
            // container_main.
            NEUTRAL, WRONG, CORRECT
        }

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
            // Views.

            val view = View.inflate(context, R.layout.layout_wba_quiz_question_element, null)

            lv_title = view.findViewById(R.id.lv_title)
            iw_icon = view.findViewById(R.id.iw_icon)
            iw_arrow = view.findViewById(R.id.iw_arrow)
            container_main = view.findViewById(R.id.container_main)

            // Main layout.

            addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }

        /// Interface.

        fun setTitle(titleLabel: String)
        {
            lv_title?.text = titleLabel
        }

        fun setElementStyle(type: ElementStyle)
        {
            // Each style only swaps the container's background resource; the title text and arrow
            // are left as they are.
            when (type)
            {
                ElementStyle.NEUTRAL ->
                {
                    container_main?.setBackgroundResource(R.drawable.background_quiz_question_element_neutral)
                }
                ElementStyle.WRONG ->
                {
                    container_main?.setBackgroundResource(R.drawable.background_quiz_question_element_wrong)
                }
                ElementStyle.CORRECT ->
                {
                    container_main?.setBackgroundResource(R.drawable.background_quiz_question_element_correct)
                }
            }

            // The icon is hidden for every style, CORRECT and WRONG included, and nothing in this
            // class makes it visible again.
            iw_icon?.visibility = View.GONE
        }
}
