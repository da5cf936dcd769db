/*
 * Holds a shared logger tagged "WidevineClassicCompat", marked for API level 19 and above.
 */
package drm;

import androidx.annotation.RequiresApi;

import logging.Logger;

@RequiresApi(api = 19)
public final class WidevineClassicCompat {
    public static final Logger widevineClassicLog = new Logger("WidevineClassicCompat");
}
