/*
 * Supplies the Cast framework's session settings. getCastOptions builds a media notification with
 * three actions, an image picker and an expanded-controller activity, and it targets the default
 * media receiver. It also marks launches as compatible with Android receivers. No extra session
 * providers are added.
 */
package othermedia.android.clubcastbase.ui.video.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import app.player2.CastConfig

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions = listOf(
            MediaIntentReceiver.ACTION_SKIP_NEXT,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_STOP_CASTING
        )
        // These indices point into buttonActions, so the compact notification shows
        // TOGGLE_PLAYBACK (1) and STOP_CASTING (2) and leaves out SKIP_NEXT. Reordering that list
        // changes which buttons appear in compact form.
        val compatButtonActionsIndices = intArrayOf(1, 2)
        // A notification tap opens the activity named by CastConfig.castClassName, so that name
        // must resolve to a real activity class.
        val notificationOptions: NotificationOptions =
            NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setTargetActivityClassName(CastConfig.castClassName)
                .build()
        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setImagePicker(HintImagePicker())
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        val launchOptions = LaunchOptions.Builder().setAndroidReceiverCompatible(true).build()

        // The receiver ID is the Cast SDK's default media receiver, so no custom receiver app is
        // registered here.
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null means only the Cast session provider is used.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

    /* Picks the first image for image type 0 or when only one image exists, otherwise the second. */
    class HintImagePicker : ImagePicker() {
        /**
         * With no metadata or no images, the result is null. Index 1 is read only when the list
         * has at least two images and the hint type is not 0. For example, a list of three images
         * with any other type returns the second image.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            val type = hints.type
            return if (mediaMetadata != null && mediaMetadata.hasImages()) {
                val images: List<WebImage> = mediaMetadata.images
                if (images.size == 1 || type == 0) {
                    images[0]
                } else images[1]
            } else null
        }
    }
}
