/*
 * Replaces the stored full news list for one category: rows for the category id are deleted
 * through newsDao, then the given feed is inserted.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class NewsCategoryListSaveTask implements Runnable {
    public final NewsRepository repository;
    public final String categoryId;
    public final NewsCategoryFullListFeed feed;

    public NewsCategoryListSaveTask(NewsRepository newsRepository, String str, NewsCategoryFullListFeed newsCategoryFullListFeed) {
        this.repository = newsRepository;
        this.categoryId = str;
        this.feed = newsCategoryFullListFeed;
    }

    @Override
    public final void run() {
        NewsRepository newsRepository = this.repository;
        // Deleting before inserting keeps a new save from sitting beside an older list stored
        // under the same category id.
        newsRepository.database.newsDao().deleteFullListById(categoryId);
        newsRepository.database.newsDao().insertFullList(feed);
    }
}
