/*
 * Sets the view to GONE once its animation ends or is cancelled, so it leaves the layout either
 * way; other events do nothing.
 */
package app.ui

import android.animation.Animator
import android.view.View

class ViewHidingAnimListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
