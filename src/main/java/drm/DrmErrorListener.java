/*
 * Receives DRM client error events and passes each one to the static DrmManager.onDrmEvent
 * handler. When the manager has a listener, it also tells that listener's player to handle an
 * error.
 */
package drm;

import android.drm.DrmErrorEvent;
import android.drm.DrmManagerClient;

import player.ErrorReceiver;

public final class DrmErrorListener implements DrmManagerClient.OnErrorListener {
    public final DrmManager manager;

    public DrmErrorListener(DrmManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(DrmManagerClient client, DrmErrorEvent event) {
        DrmManager.onDrmEvent(event);
        // The listener is cast to ErrorReceiver, so any listener set here must be of that type.
        if (manager.listener != null) {
            ((ErrorReceiver) manager.listener).player.handleError(com.kaltura.playkit.h_2.u_2.ERROR);
        }
    }
}
