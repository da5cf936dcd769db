/*
 * Runs the owner DAO's prepared query through JsonRowQuery.read, turning each row's json column
 * back into an EventTimelineFeed with Gson.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

/** Loads every timeline entry, in table order. */
public final class EventTimelineLoader implements Callable<List<EventTimelineFeed>> {
    private final EventTimelineDaoImpl owner;
    private final RoomSQLiteQuery query;

    public EventTimelineLoader(EventTimelineDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<EventTimelineFeed> call() {
        // read releases the query once it finishes, so one loader instance serves a single call.
        return JsonRowQuery.read(owner.__db, query, EventTimelineFeed.class);
    }
}
