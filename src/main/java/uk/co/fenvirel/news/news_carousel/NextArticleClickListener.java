package uk.co.fenvirel.news.news_carousel;

import android.view.View;

import app.ui.media.AnalyticsTracker;

/**
 * Moves the carousel one page forward when an article's next button is tapped.
 */
public final class NextArticleClickListener implements View.OnClickListener {

    public final NewsArticleFragment listener;

    public NextArticleClickListener(NewsArticleFragment listener) {
        this.listener = listener;
    }

    /**
     * This callback is executed when next button is clicked.
     * Because this listener was set in the fragment class,
     * we need to call it back through the listener interface.
     * This listener is passed from it's parent activity through the fragment.
     *
     */
    @Override
    public final void onClick(View view) {
        /* Call the fragment parent activity PagerAdapter. */
        NewsCarouselActivity.NewsItemListener callback = listener.carouselCallback;
        if (null != callback) {
            // Assumes the callback is NewsItemListenerImpl; any other implementation makes this
            // cast throw.
            NewsCarouselActivity activity = ((NewsCarouselActivity.NewsItemListenerImpl) callback).activity;
            int nextPosition = activity.currentPosition + 1;
            // On the last page nothing moves and nothing is logged.
            if (nextPosition < activity.pagerAdapter.getCount()) {
                activity.viewPager.setCurrentItem(nextPosition);
                // activity.activity is the same activity, assigned in its onCreate.
                AnalyticsTracker.getInstance(activity.activity).logEvent("News_Article_Action___Next_Article");
            }
        }
    }
}
