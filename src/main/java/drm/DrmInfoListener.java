/*
 * Forwards every DRM client info event to the static DrmManager.onDrmEvent handler, which is the
 * same handler the error and event listeners use.
 */
package drm;

import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;

public final class DrmInfoListener implements DrmManagerClient.OnInfoListener {
    public final DrmManager manager;

    public DrmInfoListener(DrmManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInfo(DrmManagerClient client, DrmInfoEvent event) {
        DrmManager.onDrmEvent(event);
    }
}
