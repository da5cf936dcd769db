/*
 * Logs a video-tap analytics event and then reports the tap to the article fragment's action
 * listener. The event bundle carries the entry id, the news id when the feed has one, and the
 * fragment's current article path.
 */
package uk.co.fenvirel.news.news_carousel;

import android.os.Bundle;
import android.view.View;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import app.ui.media.AnalyticsTracker;

import news.carousel.listeners.NewsFeedObserver;

public final class VideoClickListener implements View.OnClickListener {

    public final NewsFeedObserver presenter;
    public final String entryId;
    public final NewsFeed feed;

    public VideoClickListener(NewsFeedObserver presenter, String entryId, NewsFeed feed) {
        this.presenter = presenter;
        this.entryId = entryId;
        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Entry_ID", this.entryId);
        // The news id is added only when present, so the key is missing from the event for feeds
        // without an id.
        if (this.feed.getId() != null) {
            bundle.putString("News_ID", this.feed.getId());
        }

        bundle.putString("Path", this.presenter.fragment.newsPath);

        AnalyticsTracker.getInstance(this.presenter.fragment.context).logEvent(
                "News_Article_Action___Video",
                bundle);

        // The tap is logged before this call, which passes 4 and the entry id to the fragment's
        // listener.
        this.presenter.fragment.listener.onAction(4, entryId);
    }
}
