package app.view

import android.animation.ValueAnimator
import android.view.View

/** Sets [view]'s width to each animated value (the lineup indicator bars). */
class ViewWidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.width = animation.animatedValue as Int
        view.requestLayout()
    }
}
