/*
 * Draws a horizontal row of small coloured dots, one per question, marking each as correct, wrong,
 * unanswered or current. Each constructor runs setupViews, which resolves the four colours,
 * converts the dot sizes and margin from dp to pixels, and adds an inner horizontal LinearLayout
 * that holds the dots. setAnswerList clears that inner row and rebuilds it from scratch on every
 * call, so it can be called again whenever the answers or the selection change.
 */
package uk.co.cylavio.wba_widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ui.ViewUtils
import uk.co.tribehive.fli.cardiff.R

class WbaQuizAnswerBars : LinearLayout
{

        /// Variables.

        private var correctColor: Int? = null
        private var wrongColor: Int? = null
        private var neutralColor: Int? = null
        private var currentColor: Int? = null
        private var barWidth: Int? = 0
        private var barHeight: Int? = 0
        private var selectedBarWidth: Int? = 0
        private var selectedBarHeight: Int? = 0
        private var barMargin: Int? = 0
        // Inner horizontal row that setAnswerList clears and refills; the dots go here and not
        // into this view directly.
        var rootView: LinearLayout? = null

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

        /// Life cycle.

    fun setupViews(context: Context)
    {
        // Views.

        correctColor = ContextCompat.getColor(context, R.color.color_quiz_correct)
        wrongColor = ContextCompat.getColor(context, R.color.color_quiz_wrong)
        neutralColor = ContextCompat.getColor(context, R.color.color_quiz_neutral)
        currentColor = ContextCompat.getColor(context, R.color.color_quiz_current)

        // Pixel sizes converted once from dp: ordinary dots are 8 dp square, the selected dot is
        // 10 dp square, and the gap is 3 dp.
        barHeight = ViewUtils.dpToPx(8.0f).toInt()
        barWidth = ViewUtils.dpToPx(8.0f).toInt()
        barMargin = ViewUtils.dpToPx(3.0f).toInt()
        selectedBarWidth = ViewUtils.dpToPx(10.0f).toInt()
        selectedBarHeight = ViewUtils.dpToPx(10.0f).toInt()

        rootView = LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        rootView!!.orientation = HORIZONTAL

        // Main layout.

        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

        /// Update.

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
        {
            super.onSizeChanged(w, h, oldw, oldh)

            val density = Resources.getSystem().displayMetrics.density
        }

        /// Interface.

    fun setAnswerList(answers: List<Boolean>, copies: Int, selection: Int?)
    {
        // Removing the old dots first makes each call a full rebuild rather than an append.
        rootView?.removeAllViews()

        // copies sets the dot count, not answers.size. For example, copies 5 with answers [true,
        // false] and selection 2 gives correct, wrong, current, neutral, neutral.
        for (index in 0 until copies)
        {
            // An index past the end of answers yields null, which is later coloured as neutral.
            val answer = if (answers.size > index) answers[index]
            else null

            // A null selection leaves selected null for every dot, so no dot is enlarged or
            // coloured as current.
            val selected: Boolean? = if (selection != null) index == selection
            else
                null

            rootView?.let {
                val imageView = ImageView(context)
                var params: LinearLayout.LayoutParams

                if (selected == true)
                {
                    params = LinearLayout.LayoutParams(selectedBarWidth!!, selectedBarHeight!!)
                }
                else
                {
                    params = LinearLayout.LayoutParams(barWidth!!, barHeight!!)
                }

                // There is no left margin; each dot gets right, top and bottom margins of
                // barMargin, so neighbouring dots are one margin apart.
                params.setMargins(0, barMargin!!, barMargin!!, barMargin!!)
                params.gravity = Gravity.CENTER_VERTICAL

                // The current selection takes precedence over the answer's own colour.
                val color = when (selected)
                {
                    true -> currentColor
                    else -> when (answer)
                    {
                            true -> correctColor
                            false -> wrongColor
                            else -> neutralColor
                    }
                }

                val width = params.width
                val height = params.height
                val backgroundColor = color!!
                val shape = OvalShape()
                val gradientDrawable = ShapeDrawable(shape)
                // The intrinsic size is set to the params' size so the oval is drawn at the dot's
                // pixel size inside the ImageView.
                gradientDrawable.intrinsicHeight = height
                gradientDrawable.intrinsicWidth = width
                gradientDrawable.paint.color = backgroundColor
                imageView.setImageDrawable(gradientDrawable)
                imageView.layoutParams = params
                it.addView(imageView)
            }
        }
    }
}
