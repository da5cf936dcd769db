package ui

import android.content.res.Resources

/**
 * View helpers shared by the app's widgets.
 */
object ViewUtils {

    /** Density-independent pixels to screen pixels, at the device's display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
