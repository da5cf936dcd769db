package app.quiz;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
  // Consumes every touch so it does not reach the views below.
  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Returning true claims the gesture, so its later events also come here.
    return true;
  }
}
