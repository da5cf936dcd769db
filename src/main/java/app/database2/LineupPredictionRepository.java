/*
 * Implements LineupPredictionDao directly on the CardiffDatabase. Inserts go through
 * LineupPredictionInsertAdapter inside an explicit transaction. Reads return a Maybe backed by
 * LineupPredictionCallable, which uses this repository's database and lineupConverter fields.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.converters.LongListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class LineupPredictionRepository implements LineupPredictionDao {
    public final RoomDatabase database;
    public final LineupPredictionInsertAdapter insertAdapter;
    /**
     * LineupPredictionCallable uses this to turn stored lineup text back into a list.
     */
    public final LongListConverter lineupConverter;

    public LineupPredictionRepository(CardiffDatabase cardiffDatabase) {
        this.lineupConverter = new LongListConverter();
        this.database = cardiffDatabase;
        this.insertAdapter = new LineupPredictionInsertAdapter(this, cardiffDatabase);
        new LineupPredictionDeleteStatement(cardiffDatabase);
    }

    @Override
    public void insert(LineupPredictionData lineupPredictionData) {
        // Fails fast if called inside a suspending Room transaction, before this blocking
        // transaction begins.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(lineupPredictionData);
            // Marking success before endTransaction makes it commit. If insert throws, this line
            // is skipped and endTransaction rolls the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Maybe observeByMatchAndUser(String str, String str2) {
        // The pooled query with two arguments is not released here; LineupPredictionCallable
        // releases it in finalize.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LineupPredictionData WHERE id = (?) AND user_id =(?)", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // Nothing is read yet. The query runs each time the Maybe is subscribed, and it completes
        // empty when call returns null.
        return io.reactivex.Maybe.fromCallable(new LineupPredictionCallable(this, acquire));
    }
}
