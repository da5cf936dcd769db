package app.database2;

import androidx.room.RoomDatabase;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

/** Writes a timeline entry as one JSON row; a new entry gets its id from SQLite. */
public final class EventTimelineInsertAdapter extends JsonRowInsertAdapter<EventTimelineFeed> {
    public EventTimelineInsertAdapter(EventTimelineDaoImpl owner, RoomDatabase database) {
        super(database, "EventTimelineFeed");
    }

    @Override
    protected Object keyOf(EventTimelineFeed value) {
        return value.getId();
    }
}
