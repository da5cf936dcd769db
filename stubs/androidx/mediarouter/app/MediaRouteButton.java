/*
 * Stand-in for AndroidX MediaRouter's cast button (androidx.mediarouter is not served here). The
 * Cast stand-in finds no device, so the button has no route to offer: it draws nothing and a tap
 * does nothing.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
