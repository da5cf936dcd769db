/*
 * Animates the widths of the container's children so that the first N grow from 5dp to 7dp and the
 * rest shrink back, where N is the invoked value. Each child that must change gets its own 200ms
 * eased animation.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.view.AnimationEndListener
import ui.ViewUtils
import app.view.ViewWidthUpdateListener

class BarWidthAnimator(
	private val owner: LineupViewBinder,
	private val container: LinearLayout
) : Function1<Int, Unit> {
	override fun invoke(integer: Int) {
		val intValue = integer
		val group: ViewGroup = container
		val spacingSmall = ViewUtils.dp(5.0f).toInt()
		val spacingLarge = ViewUtils.dp(7.0f).toInt()
		val childCount = group.childCount
		for (index in 0 until childCount) {
			val child = group.getChildAt(index)
			val childWidth = child.width
			val from: Int
			val to: Int
			// A child already at its target width, or at any width other than the two sizes, is
			// skipped. With value 2 and four children at 5dp, indices 0 and 1 widen and 2 and 3
			// stay.
			if (index < intValue) {
				if (childWidth != spacingSmall) continue
				from = spacingSmall
				to = spacingLarge
			} else {
				if (childWidth != spacingLarge) continue
				from = spacingLarge
				to = spacingSmall
			}
			val anim = ValueAnimator.ofInt(from, to).setDuration(200L)
			anim.addUpdateListener(ViewWidthUpdateListener(child))
			val animSet = AnimatorSet()
			animSet.interpolator = AccelerateDecelerateInterpolator()
			animSet.play(anim)
			animSet.addListener(AnimationEndListener())
			animSet.start()
		}
	}
}
