/*
 * Preview callback passed to ViewAddingObserver; it keeps the NewsFeedObserver, through which
 * HideLoadingRunnable reaches the fragment.
 */
package news.carousel.listeners;

import app.ui.NewsPlaceholderView;

public final class FeedCallbackHolder implements NewsPlaceholderView.NewsPreviewCallback
{
    public final NewsFeedObserver carousel;

    public FeedCallbackHolder(NewsFeedObserver carousel)
    {
        this.carousel = carousel;
    }

}
