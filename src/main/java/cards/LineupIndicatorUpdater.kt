package cards

import android.widget.LinearLayout
import app.ui.LineupViewBinder

/** Lights the first n of the lineup card's eleven dots for n players picked; the rest stay dim. */
class LineupIndicatorUpdater(private val card: LineupViewBinder, private val dots: LinearLayout) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).alpha = if (i < (count ?: 0)) 1f else 0.3f
        }
    }
}
