/*
 * Adds news state to the ExpiryCache timestamp throttling: three fixed key strings, a separate
 * lock object for each content kind, page counters for the latest and full lists, and two maps
 * that start empty. One map holds live values for full-list requests and the other holds category
 * feeds, both keyed by string.
 */
package app.fensatro.cache;

import android.content.Context;

import java.util.HashMap;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import subjects.LiveValue;

public class NewsCache extends ExpiryCache {
    public final String fullContentKey = "full_content";
    public final String latestContentKey = "latest_content";
    public final String newsContentKey = "news_content";

    public final Object contentLock = new Object();
    public final Object newsLock = new Object();

    public final Object latestLock = new Object();

    public final HashMap<String, LiveValue<NewsCategoryFullListFeed>> fullListRequests;

    /**
     * Both page counters start at 1, and nothing in this class changes them.
     */
    public Integer latestPage = 1;
    public Integer fullPage = 1;
    public final HashMap<String, NewsCategoryFeed> categoryFeeds;

    public NewsCache(Context context) {
        super(context);
        new HashMap<>(0);
        this.fullListRequests = new HashMap(0);
        this.categoryFeeds = new HashMap<>(0);
    }
}
