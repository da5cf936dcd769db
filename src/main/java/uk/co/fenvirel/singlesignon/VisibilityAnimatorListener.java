/*
 * Animator listener that makes a view visible when its animation starts and asks the registration
 * handler to submit once the animation ends or is cancelled. The submitted flag is reset at each
 * start, so one run gives a single submitRegistration even when cancel is followed by end.
 */
package uk.co.fenvirel.singlesignon;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    public final View view;
    public final RegisterActivity.Marker callback;
    private boolean submitted;

    public VisibilityAnimatorListener(TextInputLayout v, RegisterFormHandler marker) {
        view = v;
        callback = marker;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        submitted = false;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // The first of end or cancel sets the flag, so the later one of the pair does not submit
        // the form a second time.
        if (callback != null && !submitted) {
            submitted = true;
            ((RegisterFormHandler) callback).submitRegistration();
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
        if (callback != null && !submitted) {
            submitted = true;
            ((RegisterFormHandler) callback).submitRegistration();
        }
    }

}
