/*
 * Runnable that replaces all stored event-timeline content references with a given list, deleting
 * everything first and then inserting the new items.
 */
package app.prediction;

import java.util.List;

public final class EventTimelineReplaceTask implements Runnable {
    public final EventTimelineRepository repository;

    public final List items;

    public EventTimelineReplaceTask(EventTimelineRepository eventTimelineRepository, List items) {
        this.repository = eventTimelineRepository;
        this.items = items;
    }

    public void run() {
        this.repository.database.fieldCcContentReferenceDao().deleteContentReferences();
        this.repository.database.fieldCcContentReferenceDao().insertContentReferences(this.items);
    }
}
