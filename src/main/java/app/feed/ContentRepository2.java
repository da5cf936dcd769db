/*
 * Builds a holder over three shared content sources. The constructor creates the
 * EventCommentaryRepository shared instance on first use, with a locked second check so concurrent
 * constructors make only one, then takes MatchSelector and NewsRepository through their
 * getInstance calls with the same context.
 */
package app.feed;

import android.content.Context;

import java.util.HashMap;

import app.auth.StatsHolder;
import app.prediction.EventCommentaryRepository;
import app.prediction.NewsRepository;

public final class ContentRepository2 extends StatsHolder {
    public final EventCommentaryRepository contentRepository;
    public final MatchSelector contentHelper;
    public final NewsRepository cacheRepository;
    public static ContentRepository2 instance;

    public ContentRepository2(final Context context) {
        // The unlocked check skips the lock once the instance exists.
        if (EventCommentaryRepository.instance == null) {
            synchronized (EventCommentaryRepository.class) {
                if (EventCommentaryRepository.instance == null) {
                    EventCommentaryRepository.instance = new EventCommentaryRepository(context);
                }
            }
        }
        contentRepository = EventCommentaryRepository.instance;
        new HashMap<>(0);
        contentHelper = MatchSelector.getInstance(context);
        cacheRepository = NewsRepository.getInstance(context);
    }
}
