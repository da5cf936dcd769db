/*
 * Only moves stop here; presses, releases and cancels return false, so the view's own touch
 * handling still gets them.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    // Consumes ACTION_MOVE events only
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == 2;
    }
}
