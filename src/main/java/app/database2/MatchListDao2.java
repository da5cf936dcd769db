/*
 * Implements MatchListDao over one database. insert writes a feed through its adapter inside a
 * transaction. deleteByMatchListDate binds a date into a pooled delete statement and runs it in
 * its own transaction. findByMatchListDate builds a one-argument select on the same date and
 * defers it to a callable inside a Maybe. Dates are passed as strings and matched by SQL equality.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

import app.converters.MatchListConverter;
import io.reactivex.Maybe;

public final class MatchListDao2 implements MatchListDao {
    public final RoomDatabase __db;

    public final MatchListFeedInsertAdapter __insertionAdapterOfMatchListFeed_1;

    public final MatchListConverter __converters = new MatchListConverter();

    public final MatchListFeedDeleteByDateStatement __preparedStmtOfDeleteByMatchListDate;

    public MatchListDao2(final CardiffDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMatchListFeed_1 = new MatchListFeedInsertAdapter(this, __db);
        new MatchListFeedDeleteAllStatement(__db);
        this.__preparedStmtOfDeleteByMatchListDate = new MatchListFeedDeleteByDateStatement(__db);
    }

    @Override
    public void insert(final MatchListFeed feed) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMatchListFeed_1.insert(feed);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByMatchListDate(final String matchlist_date) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatchListDate.acquire();
        // The date fills placeholder 1 of the shared statement before the transaction opens, and a
        // null date is bound as NULL.
        int _argIndex = 1;
        if (matchlist_date == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, matchlist_date);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally after endTransaction returns the statement to the pool even if
            // the delete throws.
            __preparedStmtOfDeleteByMatchListDate.release(_stmt);
        }
    }

    @Override
    public Maybe findByMatchListDate(final String matchlist_date) {
        final String _sql = "SELECT * FROM MatchListFeed  WHERE matchList_date = (?)";
        // The SQL has exactly one placeholder, so the query is acquired with one argument slot.
        int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (matchlist_date == null) {
            // A null date binds NULL, and because matchList_date = NULL is never true in SQL, the
            // select matches no rows for it.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, matchlist_date);
        }
        return io.reactivex.Maybe.fromCallable(new MatchListFeedByDateCallable(this, _statement));
    }
}
