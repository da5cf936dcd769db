/*
 * Loads at most one PlayersFeed from a prepared Room query, using the database and converter of
 * the owning PlayersFeedRepository. The person column holds text that
 * PersonListConverter.deserialize turns back into the feed's person data. The query belongs to
 * this callable and is released in finalize, and each call opens and closes its own cursor.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.PersonListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

public final class PlayersFeedCallable implements Callable<PlayersFeed> {
    public final RoomSQLiteQuery query;
    public final PlayersFeedRepository repository;

    public PlayersFeedCallable(PlayersFeedRepository playersFeedRepository, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = playersFeedRepository;
        this.query = roomSQLiteQuery;
    }

    // The pooled query is returned once this callable is no longer referenced.
    @Override
     public void finalize() {
        this.query.release();
    }

    @Override
    public PlayersFeed call() {
        Cursor query = DBUtil.query(this.repository.database, this.query, false, null);
        try {
            // Both columns are resolved by name, so a result without id or person throws before
            // any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "person");
            PlayersFeed playersFeed = null;
            // Only the first row is mapped, and an empty result returns null.
            if (query.moveToFirst()) {
                PlayersFeed playersFeed2 = new PlayersFeed();
                playersFeed2.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                // A NULL person column reaches deserialize as a null string, and the feed gets
                // whatever the converter returns for it.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                this.repository.converter.getClass();
                playersFeed2.setPerson(PersonListConverter.deserialize(string));
                playersFeed = playersFeed2;
            }
            // The cursor is closed here on success, and in the catch block on failure before the
            // original throwable is rethrown.
            query.close();
            return playersFeed;
        } catch (Throwable th) {
            query.close();
            throw th;
        }
    }
}
