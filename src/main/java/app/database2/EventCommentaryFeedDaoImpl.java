/*
 * Implements EventCommentaryFeed data access: inserts go through an insertion adapter, deletes by
 * id go through a shared prepared statement, and lookups by id return a Maybe that runs a callable
 * when subscribed. The adapter and the callable both read this object's events converter, so the
 * text written on insert is read back by the same converter instance. Writes run inside a
 * transaction on the calling thread, while reads are deferred until subscription.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.EventListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class EventCommentaryFeedDaoImpl implements EventCommentaryFeedDao {
    public final RoomDatabase database;

    /**
     * Shared with the inserter and the read callable, so both directions of the events conversion
     * use one instance.
     */
    public final EventListConverter eventsConverter = new EventListConverter();

    public final EventCommentaryFeedInserter insertAdapter;

    public final EventCommentaryFeedDeleteStatement deleteStatement;

    public EventCommentaryFeedDaoImpl(CardiffDatabase database) {
        this.database = database;
        insertAdapter = new EventCommentaryFeedInserter(this, database);
        deleteStatement = new EventCommentaryFeedDeleteStatement(database);
    }

    @Override
    public void insert(EventCommentaryFeed feed) {
        // Guards against running this blocking write inside a suspending transaction. The insert
        // gets its own transaction, which commits only if setTransactionSuccessful is reached
        // without an exception.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(feed);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final String eventCommentaryFeed_id) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally, after the
        // transaction ends, so the next delete can reuse it.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and because the SQL tests equality, NULL matches no row.
        if (eventCommentaryFeed_id == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, eventCommentaryFeed_id);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    @Override
    public Maybe findById(final String eventCommentaryFeed_id) {
        // The query is bound here on the caller's thread but only executed when the returned Maybe
        // is subscribed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EventCommentaryFeed WHERE id = (?)", 1);
        int _argIndex = 1;
        if (eventCommentaryFeed_id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, eventCommentaryFeed_id);
        }
        return io.reactivex.Maybe.fromCallable(new EventCommentaryFeedByIdCallable(this, query));
    }

}
