/*
 * Implements MatchDao for the Match table on top of the CardiffDatabase. The repository creates
 * one instance of each list converter and keeps them in public fields. It then passes itself to
 * StatsBinder for inserts and to MatchCallable for reads. Writes run inside explicit transactions,
 * deletes reuse the shared DeleteMatchStatement, and lookups return a deferred Maybe over a pooled
 * query.
 */
package app.database2;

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

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class MatchRepository implements MatchDao {
    public final CardListConverter cardListConverter;

    public final ContestantListConverter contestantListConverter;
    public final RoomDatabase database;
    public final DeleteMatchStatement deleteStatement;
    public final DivisionListConverter divisionListConverter;

    public final GoalListConverter goalListConverter;
    /**
     * insertMatch hands each Match to this adapter, which is built with this repository and the
     * database.
     */
    public final StatsBinder insertAdapter;
    public final LineUpListConverter lineUpListConverter;

    public final MatchOfficialListConverter matchOfficialListConverter;
    public final PeriodListConverter periodListConverter;

    public final PollDataListConverter pollDataListConverter;
    public final SizeListConverter sizeListConverter;
    public final StringListConverter stringListConverter;

    public final SubstituteListConverter substituteListConverter;

    /**
     * Every converter is assigned before this repository is passed to StatsBinder, so any
     * converter read through it while that adapter is built is already set.
     */
    public MatchRepository(CardiffDatabase cardiffDatabase) {
        StringListConverter stringListConverter = new StringListConverter();
        this.stringListConverter = stringListConverter;
        ContestantListConverter contestantListConverter = new ContestantListConverter();
        this.contestantListConverter = contestantListConverter;
        PollDataListConverter pollDataListConverter = new PollDataListConverter();
        this.pollDataListConverter = pollDataListConverter;
        SizeListConverter sizeListConverter = new SizeListConverter();
        this.sizeListConverter = sizeListConverter;
        DivisionListConverter divisionListConverter = new DivisionListConverter();
        this.divisionListConverter = divisionListConverter;
        GoalListConverter goalListConverter = new GoalListConverter();
        this.goalListConverter = goalListConverter;
        CardListConverter cardListConverter = new CardListConverter();
        this.cardListConverter = cardListConverter;
        SubstituteListConverter substituteListConverter = new SubstituteListConverter();
        this.substituteListConverter = substituteListConverter;
        LineUpListConverter lineUpListConverter = new LineUpListConverter();
        this.lineUpListConverter = lineUpListConverter;
        PeriodListConverter periodListConverter = new PeriodListConverter();
        this.periodListConverter = periodListConverter;
        MatchOfficialListConverter matchOfficialListConverter = new MatchOfficialListConverter();
        this.matchOfficialListConverter = matchOfficialListConverter;
        this.database = cardiffDatabase;
        this.insertAdapter = new StatsBinder(this, cardiffDatabase);
        this.deleteStatement = new DeleteMatchStatement(cardiffDatabase);
    }

    @Override
     public void insertMatch(Match match) {
        // Fails fast if called inside a suspending Room transaction, before this blocking
        // transaction begins.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(match);
            // The transaction is marked successful only once the insert returns. If the insert
            // throws, endTransaction rolls it back and the exception propagates.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
     public void deleteMatch(String str) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is borrowed for this call and given back in the finally block after
        // the transaction ends, whether the delete succeeds or fails.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, such a call
        // deletes no rows.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
     public Maybe getMatchById(String str) {
        // The pooled query is not released here; MatchCallable receives it together with this
        // repository.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Match WHERE id = (?)", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The SELECT runs when the Maybe is subscribed, not when this method returns.
        return io.reactivex.Maybe.fromCallable(new MatchCallable(this, acquire));
    }
}
