/*
 * Room-style DAO for ClubCastProfileFeed rows: insert writes one feed through an insertion adapter
 * inside a transaction, and getAll wraps a SELECT of the whole table in a lazy RxJava Maybe. The
 * adapter and the read callable are both given this DAO, so they can reach its database and
 * converter fields.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;

import app.converters.StringListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import io.reactivex.Maybe;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class FensaTroProfileDaoImpl implements FensaTroProfileDao {
    public FensaTroProfileDaoImpl(CardiffDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFensaTroProfileFeed = new FensaTroProfileFeedInsertion(this, database);
        new DeleteFensaTroProfileFeedStatement(database);
    }

    public final androidx.room.RoomDatabase __db;

    public final FensaTroProfileFeedInsertion __insertionAdapterOfFensaTroProfileFeed;

    public final StringListConverter stringListConverter = new StringListConverter();

    @Override
    public void insert(final ClubCastProfileFeed liveStreamsFeed) {
        __db.assertNotSuspendingTransaction();
        // The begin/end pair commits only if setTransactionSuccessful was reached, so an exception
        // from the adapter rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFensaTroProfileFeed.insert(liveStreamsFeed);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public Maybe getAll() {
        final String _sql = "SELECT * FROM ClubCastProfileFeed";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing is queried until the Maybe is subscribed, and the query has zero bind arguments.
        return io.reactivex.Maybe.fromCallable(new FensaTroProfileFeedCallable(this,  _statement));
    }
}
