package touch

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Swallows the carousel's touches while scrolling is disabled, so a page can't be left before its
 * question is answered.
 */
class TouchBlocker : RecyclerView.SimpleOnItemTouchListener() {
    var isScrollEnabled = true

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = !isScrollEnabled
}
