/*
 * Room-style DAO for LiveStreamsFeed: insertAll writes a batch in one transaction, deleteAll
 * empties the table through a shared prepared statement, and getAll returns a lazy Maybe that
 * LiveStreamsCallable fills from the cursor. The callable and the insertion adapter receive this
 * DAO so they can use its database and converter.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.converters.StringListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import io.reactivex.Maybe;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class LiveStreamsDaoImpl implements LiveStreamsDao {
    public LiveStreamsDaoImpl(CardiffDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfLiveStreamsFeed = new LiveStreamsFeedInsertion(this, database);
        this.__preparedStmtOfClear = new ClearLiveStreamsStatement(database);
    }

    public final androidx.room.RoomDatabase __db;

    public final LiveStreamsFeedInsertion __insertionAdapterOfLiveStreamsFeed;

    public final ClearLiveStreamsStatement __preparedStmtOfClear;

    /**
     * Used by LiveStreamsCallable to decode the metadata_entitlements JSON.
     */
    public final StringListConverter stringListConverter = new StringListConverter();

    @Override
    public void insertAll(final List<LiveStreamsFeed> liveStreamsFeed) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so either every feed is written or, if
            // one fails, none is.
            __insertionAdapterOfLiveStreamsFeed.insert(liveStreamsFeed);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public Maybe getAll() {
        final String _sql = "SELECT * FROM LiveStreamsFeed ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs only on subscription, with no arguments to bind.
        return io.reactivex.Maybe.fromCallable(new LiveStreamsCallable(this,  _statement));
    }
}
