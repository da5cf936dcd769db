/*
 * Forwards every DRM client event to the static DrmManager.onDrmEvent handler, which is the same
 * handler the error and info listeners use.
 */
package drm;

import android.drm.DrmEvent;
import android.drm.DrmManagerClient;

public final class DrmEventListener implements DrmManagerClient.OnEventListener {
    public final DrmManager manager;

    public DrmEventListener(DrmManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(DrmManagerClient client, DrmEvent event) {
        DrmManager.onDrmEvent(event);
    }
}
