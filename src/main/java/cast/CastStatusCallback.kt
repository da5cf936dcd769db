/*
 * Reacts once to the first remote media status update. It opens ExpandedControlsActivity from
 * videoCaster's context, unregisters itself from the RemoteMediaClient so later updates are
 * ignored, then notifies videoCaster.
 */
package cast

import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import othermedia.android.clubcastbase.ui.video.cast.ExpandedControlsActivity

class CastStatusCallback(
    val sessionListener: CastSessionListener,
    val remoteClient: RemoteMediaClient
) : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() {
        val intent = Intent(
            sessionListener.videoCaster.getContext(),
            ExpandedControlsActivity::class.java
        )
        ContextCompat.startActivity(sessionListener.videoCaster.getContext()!!, intent, null)
        remoteClient.unregisterCallback(this)
        sessionListener.videoCaster.onRemoteStatusUpdated()
    }
}
