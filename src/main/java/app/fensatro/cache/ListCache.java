/*
 * Throttling cache whose listKey depends on the constructor argument: 1 gives "quiz_list", 2 gives
 * "video_list_feed", and any other value gives "event_commentary_list".
 */
package app.fensatro.cache;

import android.content.Context;

public class ListCache extends ExpiryCache {
    public final String listKey;

    public ListCache(Context context, int i) {
        super(context);
        String str = "event_commentary_list";
        if (i != 1) {
            str = i != 2 ? str : "video_list_feed";
        } else {
            str = "quiz_list";
        }
        this.listKey = str;
    }
}
