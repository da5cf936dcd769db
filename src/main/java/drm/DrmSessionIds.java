/*
 * Holds a single static DRM session UUID, which is null until assigned. Because the field is
 * volatile, each write is visible to other threads.
 */
package drm;

import java.util.UUID;

public final class DrmSessionIds {
    public static volatile UUID drmSessionId;
}
