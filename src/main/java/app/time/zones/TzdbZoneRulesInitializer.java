/*
 * Loads time-zone rules from a data file in the app's assets and registers them with the
 * threetenbp zone rules system. initializeProviders opens the asset at the fixed path, builds the
 * provider from the stream, closes the stream and then registers the provider.
 */
package app.time.zones;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class TzdbZoneRulesInitializer extends ZoneRulesInitializer {
    public final Context context;

    public final String tzdbPath;

    public TzdbZoneRulesInitializer(Context context) {
        this.context = context;
        tzdbPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void initializeProviders() {
        InputStream inputStream = null;
        TzdbZoneRulesProvider provider;
        try {
            inputStream = context.getAssets().open(tzdbPath);
            provider = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException ex) {
            // An unreadable or absent asset is rethrown unchecked, with the path named in the
            // message.
            throw new IllegalStateException(tzdbPath + " missing from assets", ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) { }
            }
        }
        // Registration runs after the stream is closed, so the provider has to read all its data
        // while it is being constructed.
        ZoneRulesProvider.registerProvider(provider);
    }
}
