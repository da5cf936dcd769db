package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Keeps drags on the bio's web view from scrolling it; the page around it scrolls instead. */
class WebTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_MOVE
    }
}
