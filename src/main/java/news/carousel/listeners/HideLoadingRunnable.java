/*
 * Sets the fragment's shouldRefresh flag again so the next NewsFeed emission rebuilds the article
 * body, and hides the fragment's web view.
 */
package news.carousel.listeners;

import android.view.View;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class HideLoadingRunnable implements Runnable
{
    public final FeedCallbackHolder parent;

    public HideLoadingRunnable(FeedCallbackHolder parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        NewsArticleFragment fragment = parent.carousel.fragment;
        fragment.shouldRefresh = true;
        fragment.webView.setVisibility(View.GONE);
    }
}
