/*
 * Deprecated throttling cache whose listKey is "event_timeline_list" for kind 1 and "polls" for
 * every other kind.
 */
package app.fensatro.cache;

import android.content.Context;

@Deprecated
public class PollCache extends ExpiryCache {
    public final String listKey;

    public PollCache(Context context, int kind) {
        super(context);
        String key = "polls";
        if (kind == 1) {
            key = "event_timeline_list";
        }
        this.listKey = key;
    }

}
