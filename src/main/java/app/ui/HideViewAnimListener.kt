/*
 * Sets the view to GONE, which frees its layout space, whether the animation finishes or is
 * cancelled; start and repeat events are ignored.
 */
package app.ui

import android.animation.Animator
import android.view.View

class HideViewAnimListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
