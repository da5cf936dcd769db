package app.database2;

import androidx.room.RoomDatabase;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/**
 * Writes a content reference (article, poll or quiz on the match page) as one JSON row; a new one
 * gets its id from SQLite.
 */
public final class FieldCcContentReferenceInsertAdapter extends JsonRowInsertAdapter<FieldCcContentReference> {
    public FieldCcContentReferenceInsertAdapter(FieldCcContentReferenceDao2 owner, RoomDatabase database) {
        super(database, "FieldCcContentReference");
    }

    @Override
    protected Object keyOf(FieldCcContentReference value) {
        return value.getId();
    }
}
