/*
 * Wraps a fixed DRM scheme and records, at construction, whether it is PlayReady CENC in a public,
 * writable flag.
 */
package app.network;

import com.kaltura.playkit.PKDrmParams;

public final class DrmSchemeHolder {

    public final PKDrmParams.Scheme drmScheme;
    public boolean isPlayReadyCenc = false;

    public DrmSchemeHolder(PKDrmParams.Scheme drmScheme) {
        this.drmScheme = drmScheme;
        if (drmScheme == PKDrmParams.Scheme.PlayReadyCENC) {
            isPlayReadyCenc = true;
        }
    }
}
