package scrolling

import androidx.recyclerview.widget.RecyclerView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

/**
 * Slides the lineup header's [title] left with the pager's horizontal scroll, by at most
 * [maxShift] pixels, and back when the first page returns.
 */
class HeaderTitleScrollListener(
    private val maxShift: Int,
    private val title: LabelView,
    private val startShift: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        title.translationX = -recyclerView.computeHorizontalScrollOffset().coerceAtMost(maxShift).toFloat()
    }
}

/** The home feed's name for the same header listener. */
typealias HeaderScrollListener = HeaderTitleScrollListener
