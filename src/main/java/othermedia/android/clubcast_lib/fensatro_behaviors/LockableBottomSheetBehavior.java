/*
 * Bottom sheet behavior that can be frozen through the public locked flag. Each touch and
 * nested-scroll callback checks the flag first. When the flag is false, the call goes straight to
 * BottomSheetBehavior. When it is true, the boolean callbacks answer false and the void ones do
 * nothing, so the sheet can be neither dragged nor moved by a scrolling child. The flag is read on
 * every event, so setting it takes effect from the next event on, and the overrides are final so a
 * subclass cannot skip the check.
 */
package othermedia.android.clubcast_lib.fensatro_behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    // When true, all touch and nested scroll handling is swallowed
    public boolean locked = false;

    public LockableBottomSheetBehavior() {
        super();
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The && short-circuits, so while locked the parent class never sees the event at all, not
        // even to update its own drag tracking.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                        int[] consumed) {
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                                             int nestedScrollAxes) {
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                                          float velocityY) {
        // Answering false leaves the fling unconsumed by the sheet, so the scrolling child keeps
        // it.
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

}
