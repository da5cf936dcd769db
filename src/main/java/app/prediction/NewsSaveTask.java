package app.prediction;

import java.util.List;

/**
 * Replaces the stored news categories with the given list.
 */

public final class NewsSaveTask implements Runnable {
    public final NewsRepository repository;
    public final List list;

    public NewsSaveTask(NewsRepository repository, List list) {
        this.repository = repository;
        this.list = list;
    }

    /**
     * Delete before insert replaces the whole category set. Categories absent from the new list
     * are removed.
     */
    @Override
    public final void run() {
        // clear the stored categories
        repository.database.newsDao().deleteAllCategories();

        // insert the newly fetched news categories
        repository.database.newsDao().insertCategories(list);
    }
}
