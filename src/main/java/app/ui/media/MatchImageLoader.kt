package app.ui.media

import android.widget.ImageView

/** The match cards' form of [ImageLoader.loadImage], called with named arguments. */
object MatchImageLoader {
    fun loadImage(
        centerCroppedImageView: ImageView,
        imageUrl: String?,
        errorImageResId: Int?,
        progressBarIsVisible: Boolean?,
        errorViewIsVisible: Boolean?
    ) = ImageLoader.loadImage(centerCroppedImageView, imageUrl, errorImageResId, null, null)
}
