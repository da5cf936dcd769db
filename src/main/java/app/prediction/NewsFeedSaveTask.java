/*
 * Stores one news feed keyed by its path alias, replacing any stored news with that alias.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

public final class NewsFeedSaveTask implements Runnable {
    public final NewsRepository repository;
    public final NewsFeed feed;

    public NewsFeedSaveTask(NewsRepository newsRepository, NewsFeed newsFeed) {
        this.repository = newsRepository;
        this.feed = newsFeed;
    }

    @Override
    public final void run() {
        NewsFeed feed = this.feed;
        // A null feed, path or alias makes the task do nothing.
        if (feed != null && feed.getPath() != null && feed.getPath().getAlias() != null) {
            String alias = feed.getPath().getAlias();
            // The alias becomes the feed id, so the insert uses the same key that deleteNewsById
            // just cleared.
            feed.setId(alias);
            NewsRepository newsRepository = this.repository;
            newsRepository.database.newsDao().deleteNewsById(alias);
            newsRepository.database.newsDao().insertNews(feed);
        }
    }
}
