/*
 * Touch listener that swallows move gestures and lets every other action through.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

//Consumes move events (action 2 = ACTION_MOVE)
public final class MoveTouchListener implements View.OnTouchListener {

    public MoveTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
		final int action = event.getAction();
		
		final boolean result;
		
		// Returning true marks a move as consumed, so the view does not handle it itself;
		// returning false passes all other actions on.
		switch(action) {
			case 2: {
				result = true;
				break;
			}
			
			default: {
				result = false;
				break;
			}
		}
		
		return result;
    }

}
