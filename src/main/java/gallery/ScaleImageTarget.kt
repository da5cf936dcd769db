/*
 * Picasso target that puts a loaded bitmap into one gallery holder's zoomable view; the failure
 * and placeholder callbacks do nothing, so a failed load leaves the view unchanged.
 */
package gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ScaleImageTarget(val holder: ImageAdapter.ImageViewHolder) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        holder.scaleView.setImage(ImageSource.bitmap(bitmap))

    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable) {
    }
}
