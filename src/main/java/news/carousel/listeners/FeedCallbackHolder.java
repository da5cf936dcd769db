package news.carousel.listeners;

import ui.ArticleLoader;

/**
 * Holds the observer so callbacks such as HideLoadingRunnable can reach its fragment.
 */
public final class FeedCallbackHolder implements ArticleLoader.NavigationListener
{
    public final NewsFeedObserver carousel;

    public FeedCallbackHolder(NewsFeedObserver carousel)
    {
        this.carousel = carousel;
    }

}
