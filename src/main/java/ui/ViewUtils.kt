package ui

import android.content.res.Resources
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * View helpers shared by the app's widgets.
 */
object ViewUtils {

    /** Density-independent pixels to screen pixels, at the device's display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** Makes a live marker pulse. */
    @JvmStatic
    fun pulse(view: View) {
        val pulse = AlphaAnimation(1f, 0.2f)
        pulse.duration = 600
        pulse.repeatMode = Animation.REVERSE
        pulse.repeatCount = Animation.INFINITE
        view.startAnimation(pulse)
    }
}
