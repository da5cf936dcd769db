/*
 * Implements EventTimelineDao in Room's generated style, tying one database to an insertion
 * adapter, a pooled delete statement and list converters created once per instance. Writes run
 * inside a transaction that commits only when every step succeeds. The read builds a query with no
 * arguments and wraps its loader in a Maybe, so the query runs on subscription rather than when
 * loadAll is called. The static accessors let any code holding a DAO reference reach that
 * instance's database and converters.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

import app.converters.FieldCcPollsChoiceListConverter;
import app.converters.FieldCcQuestionListConverter;
import app.converters.FieldTagListConverter;
import app.converters.PollResultListConverter;
import app.converters.SizeListConverter;
import app.converters.StringListConverter;
import io.reactivex.Maybe;

@SuppressWarnings("unchecked")
public final class EventTimelineDaoImpl implements EventTimelineDao {
    public final RoomDatabase __db;

    public final EventTimelineInsertAdapter __insertionAdapterOfEventTimelineFeed;

    /**
     * Each converter is built once with the DAO, and the same instance is returned by its static
     * accessor for as long as the DAO lives.
     */
    public final PollResultListConverter __pollResultListConverter = new PollResultListConverter();

    public final FieldCcPollsChoiceListConverter __fieldCcPollsChoiceListConverter = new FieldCcPollsChoiceListConverter();

    public final FieldTagListConverter __fieldTagListConverter = new FieldTagListConverter();

    public final FieldCcQuestionListConverter __fieldCcQuestionListConverter = new FieldCcQuestionListConverter();

    public final StringListConverter __stringListConverter = new StringListConverter();

    public final SizeListConverter __sizeListConverter = new SizeListConverter();

    public final ClearEventTimelineStatement __preparedStmtOfDeleteAll;

    public EventTimelineDaoImpl(final CardiffDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventTimelineFeed = new EventTimelineInsertAdapter(this, __db);
        this.__preparedStmtOfDeleteAll = new ClearEventTimelineStatement(__db);
    }

    // Static accessors for the database and converters of a DAO instance.
    public static RoomDatabase getDatabase(final EventTimelineDaoImpl dao) {
        return dao.__db;
    }

    public static FieldCcQuestionListConverter getFieldCcQuestionListConverter(final EventTimelineDaoImpl dao) {
        return dao.__fieldCcQuestionListConverter;
    }

    public static FieldTagListConverter getFieldTagListConverter(final EventTimelineDaoImpl dao) {
        return dao.__fieldTagListConverter;
    }

    public static FieldCcPollsChoiceListConverter getFieldCcPollsChoiceListConverter(final EventTimelineDaoImpl dao) {
        return dao.__fieldCcPollsChoiceListConverter;
    }

    public static PollResultListConverter getPollResultListConverter(final EventTimelineDaoImpl dao) {
        return dao.__pollResultListConverter;
    }

    public static SizeListConverter getSizeListConverter(final EventTimelineDaoImpl dao) {
        return dao.__sizeListConverter;
    }

    public static StringListConverter getStringListConverter(final EventTimelineDaoImpl dao) {
        return dao.__stringListConverter;
    }

    @Override
    public void insertAll(final List<EventTimelineFeed> eventTimelineFeed) {
        // Room's check fails fast when this blocking call is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every feed in the list goes in under one transaction, so a failure partway leaves
            // the table as it was before the call. An empty list commits with no change.
            __insertionAdapterOfEventTimelineFeed.insert(eventTimelineFeed);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // exception it rolls the transaction back.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool before the transaction opens and returned in
        // finally after it closes, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Maybe loadAll() {
        final String _sql = "SELECT * FROM EventTimelineFeed ";
        // The argument count is 0 because the SQL has no placeholders. Maybe.fromCallable defers
        // the loader until subscription and completes empty if the loader returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new EventTimelineLoader(this, _statement));
    }
}
