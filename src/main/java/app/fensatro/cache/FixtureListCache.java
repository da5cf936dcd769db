/*
 * Throttling cache whose fixtureKey is "singlefixture" when constructed with 1, and
 * "matches_list_feed" for any other value.
 */
package app.fensatro.cache;

import android.content.Context;

public class FixtureListCache extends ExpiryCache {
    public final String fixtureKey;

    public FixtureListCache(Context context, int i) {
        super(context);
        String key = "matches_list_feed";
        if (i == 1) {
            key = "singlefixture";
        }
        this.fixtureKey = key;
    }
}
