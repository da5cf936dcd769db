/*
 * Runnable that deletes all stored event timeline rows and then inserts the given list.
 * TimelineConsumer starts it on a new thread with a copy of the fetched list.
 */
package app.prediction;

import java.util.List;

/**
 * Replaces the stored timeline with the given feed list.
 */

public final class TimelineSaveTask implements Runnable {
    public final EventTimelineRepository2 repository;
    public final List feed;

    public TimelineSaveTask(EventTimelineRepository2 repository, List feed) {
        this.repository = repository;
        this.feed = feed;
    }

    @Override
    public final void run() {
        repository.database.eventTimelineDao().deleteAll();
        repository.database.eventTimelineDao().insertAll(feed);
    }
}
