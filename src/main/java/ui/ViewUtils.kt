package ui

import android.content.Context
import android.content.res.Resources
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

    /** Same as [dpToPx]. */
    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    /** Sets the given paddings in pixels; a null one keeps the view's current padding. */
    @JvmStatic
    fun setPadding(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        view.setPadding(left ?: view.paddingLeft, top ?: view.paddingTop, right ?: view.paddingRight, bottom ?: view.paddingBottom)
    }

    /** Sets the view's margins in pixels, when its layout params take margins. */
    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            view.layoutParams = it
        }
    }

    /** Tints the image in the given colour. */
    @JvmStatic
    fun setTint(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    /** Shows the drawable, tinted in the given colour. */
    @JvmStatic
    fun setTintedImage(view: ImageView, drawableRes: Int, color: Int) {
        view.setImageResource(drawableRes)
        setTint(view, color)
    }

    /** Same as [setTintedImage], for icons. */
    @JvmStatic
    fun setTintedIcon(view: ImageView, drawableRes: Int, color: Int) = setTintedImage(view, drawableRes, color)

    /** The drawable, tinted in the given colour (the home tab's banner icons). */
    @JvmStatic
    fun getTintedDrawable(context: Context, drawableRes: Int, color: Int): VectorDrawableCompat? =
        VectorDrawableCompat.create(context.resources, drawableRes, context.theme)?.also { it.setTint(color) }

    /** Like [setTintedImage]; a null colour leaves the icon untinted. */
    @JvmStatic
    fun setIcon(view: ImageView, drawableRes: Int, color: Int?) {
        view.setImageResource(drawableRes)
        if (color != null) setTint(view, color)
    }
}
