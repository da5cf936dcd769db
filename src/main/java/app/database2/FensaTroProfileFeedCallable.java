/*
 * Runs a prepared Room query against the owning DAO implementation's database and maps at most the
 * first result row into a new ClubCastProfileFeed. The owner supplies both the database and the
 * converter holder for the roles column. The query object belongs to this callable and is released
 * in finalize. Each call opens its own cursor and closes it whether mapping succeeds or throws.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.StringListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

public final class FensaTroProfileFeedCallable implements Callable<ClubCastProfileFeed> {
    public final FensaTroProfileDaoImpl owner;
    public final RoomSQLiteQuery query;

    public FensaTroProfileFeedCallable(FensaTroProfileDaoImpl fensaTroProfileDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = fensaTroProfileDaoImpl;
        this.query = roomSQLiteQuery;
    }

    // The pooled query is returned once this callable is no longer referenced.
    @Override
     public void finalize() {
        this.query.release();
    }

    @Override
     public ClubCastProfileFeed call() {
        Cursor query = DBUtil.query(this.owner.__db, this.query, false, null);
        try {
            // Column positions are looked up by name, not assumed, so a result set missing any of
            // these four columns throws here before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "email");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "roles");
            ClubCastProfileFeed fensaTroProfileFeed = null;
            // Only the first row is mapped. On an empty result the entity stays null, and the call
            // returns null as it is.
            if (query.moveToFirst()) {
                ClubCastProfileFeed fensaTroProfileFeed2 = new ClubCastProfileFeed();
                // The uid column is nullable: a NULL becomes a null Integer instead of being read
                // through getInt.
                fensaTroProfileFeed2.setUid(query.isNull(columnIndexOrThrow) ?  null : Integer.valueOf(query.getInt(columnIndexOrThrow)));
                fensaTroProfileFeed2.setName(query.isNull(columnIndexOrThrow2) ?  null : query.getString(columnIndexOrThrow2));
                fensaTroProfileFeed2.setEmail(query.isNull(columnIndexOrThrow3) ?  null : query.getString(columnIndexOrThrow3));
                // The roles column holds text that StringListConverter.fromJson14 turns into the
                // list; a NULL column is passed on as a null string.
                String string = query.isNull(columnIndexOrThrow4) ?  null : query.getString(columnIndexOrThrow4);
                this.owner.stringListConverter.getClass();
                fensaTroProfileFeed2.setRoles(StringListConverter.fromJson14(string));
                fensaTroProfileFeed = fensaTroProfileFeed2;
            }
            // The cursor is closed here on the normal path, and in the catch block on the failure
            // path before the same throwable is rethrown.
            query.close();
            return fensaTroProfileFeed;
        } catch (Throwable th) {
            query.close();
            throw th;
        }
    }
}
