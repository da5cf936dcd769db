/*
 * Room data access for StatsFeed rows keyed by a string id. insert and deleteById block the caller
 * and run inside a transaction on the shared database. They use an insertion adapter and a shared
 * delete statement, both built once in the constructor. findById only binds its query and leaves
 * the read to a callable wrapped in a lazy Maybe. The converter fields sit beside the adapter and
 * callable, both of which receive this DAO.
 */
package app.database3;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.CardListConverter;
import app.converters.ContestantListConverter;
import app.converters.DivisionListConverter;
import app.converters.GoalListConverter;
import app.converters.LineUpListConverter;
import app.converters.MatchOfficialListConverter;
import app.converters.PeriodListConverter;
import app.converters.PollDataListConverter;
import app.converters.SizeListConverter;
import app.converters.StringListConverter;
import app.converters.SubstituteListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class StatsFeedDaoImpl implements StatsFeedDao {
    /**
     * Reused by every deleteById; each acquire must be matched by a release.
     */
    public final StatsFeedDeleteStatement deleteStatement;

    public final RoomDatabase database;

    public final CardListConverter cardListConverter = new CardListConverter();

    public final StatsFeedInsertionAdapter insertionAdapter;

    public final ContestantListConverter contestantListConverter = new ContestantListConverter();

    public final DivisionListConverter divisionListConverter = new DivisionListConverter();

    public final GoalListConverter goalListConverter = new GoalListConverter();

    public final LineUpListConverter lineUpListConverter = new LineUpListConverter();

    public final MatchOfficialListConverter matchOfficialListConverter = new MatchOfficialListConverter();

    public final PeriodListConverter periodListConverter = new PeriodListConverter();

    public final PollDataListConverter pollDataListConverter = new PollDataListConverter();

    public final SizeListConverter sizeListConverter = new SizeListConverter();

    public final StringListConverter stringListConverter = new StringListConverter();

    public final SubstituteListConverter substituteListConverter = new SubstituteListConverter();

    public StatsFeedDaoImpl(CardiffDatabase database) {
        this.database = database;
        this.insertionAdapter = new StatsFeedInsertionAdapter(this, database);
        this.deleteStatement = new StatsFeedDeleteStatement(database);
    }

    public void insert(StatsFeed statsFeed) {
        // Fails fast if called inside a suspending transaction, where this blocking call is not
        // allowed.
        this.database.assertNotSuspendingTransaction();
        // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so an
        // adapter failure writes nothing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(statsFeed);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteById(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // Index 1 fills the single ? of the delete. A null id binds SQL NULL, and id = NULL
        // matches no row, so nothing is deleted.
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, even on failure, so the next call can acquire
            // it.
            this.deleteStatement.release(acquire);
        }
    }

    /**
     * Nothing runs here; the callable reads the row only when the returned Maybe is subscribed.
     */
    public Maybe findById(String id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM StatsFeed WHERE id = (?)", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return io.reactivex.Maybe.fromCallable(new StatsFeedFindByIdCallable(this, acquire));
    }
}
