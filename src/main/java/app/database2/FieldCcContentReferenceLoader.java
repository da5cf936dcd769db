/*
 * Runs the owner DAO's prepared query through JsonRowQuery.read and decodes each row's json column
 * into a FieldCcContentReference. An empty table gives an empty list, not null.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/** Loads every content reference, in table order. */
public final class FieldCcContentReferenceLoader implements Callable<List<FieldCcContentReference>> {
    private final FieldCcContentReferenceDao2 owner;
    private final RoomSQLiteQuery query;

    public FieldCcContentReferenceLoader(FieldCcContentReferenceDao2 owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<FieldCcContentReference> call() {
        // The query goes back to Room's pool after this read, so each loader instance is called
        // once.
        return JsonRowQuery.read(owner.__db, query, FieldCcContentReference.class);
    }
}
