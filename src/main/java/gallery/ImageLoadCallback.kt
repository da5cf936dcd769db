/*
 * Picasso target that hands a loaded bitmap to the ImageActivity's zoomable view, logging each
 * stage of the load.
 */
package gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.davemorrissey.labs.subscaleview.ImageSource
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import uk.co.fenvirel.gallery.ImageActivity

class ImageLoadCallback(
      val activity: ImageActivity
) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        Log.d("aaa","onBitmapLoaded "+ bitmap.byteCount)
        // Skipped when the activity has no scale view; failures only log, so the view keeps
        // whatever it showed.
        activity.scaleImageView?.setImage(ImageSource.bitmap(bitmap))
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
        Log.d("aaa","onBitmapFailed "+ e.message)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable) {
        Log.d("aaa","onPrepareLoad ")
    }

}
