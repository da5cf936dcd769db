/*
 * Runnable that stores a commentary feed under a given id by stamping the id on the feed, deleting
 * the stored feed with that id, then inserting this one.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;

/**
 * Stores the updated feed in the database, replacing the one with the same id.
 */

public final class EventSaveTask implements Runnable {
    public final EventCommentaryRepository repository;
    public final EventCommentaryFeed feed;
    public final String id;

    public EventSaveTask(String id, EventCommentaryFeed feed, EventCommentaryRepository repository) {
        this.repository = repository;
        this.feed = feed;
        this.id = id;
    }

    @Override
    public final void run() {
        // The id is set first so the inserted row carries the id that deleteById has just cleared.
        feed.setId(id);
        repository.database.eventCommentaryDao().deleteById(id);
        repository.database.eventCommentaryDao().insert(feed);
    }
}
