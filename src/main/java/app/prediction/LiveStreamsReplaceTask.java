/*
 * Runnable that empties the live-streams table and then inserts the given list, so only the new
 * items remain stored.
 */
package app.prediction;

import java.util.List;

public final class LiveStreamsReplaceTask implements Runnable {
    public final LiveStreamsRepository repository;

    public final List items;

    public LiveStreamsReplaceTask(LiveStreamsRepository repository, List items) {
        this.repository = repository;
        this.items = items;
    }

    public void run() {
        this.repository.database.liveStreamsDao().deleteAll();
        this.repository.database.liveStreamsDao().insertAll(this.items);
    }
}
