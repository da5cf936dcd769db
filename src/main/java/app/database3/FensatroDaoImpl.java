/*
 * Looks up a cached league table by key and writes one back. The lookup binds the key into a
 * pooled one-parameter query and hands it to LeagueFeedQuery, which runs only when the returned
 * Maybe is subscribed. The write runs LeagueFeedInsertAdapter inside its own transaction, so a row
 * with the same id is replaced.
 */
package app.database3;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.converters.SizeListConverter;
import app.converters.StageListConverter;
import app.converters.StringListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;

/**
 * FensatroDao over its database; LeagueFeedQuery reaches the database and converters through the
 * static accessors.
 */
public final class FensatroDaoImpl implements FensatroDao {
    private final RoomDatabase database;
    private final StringListConverter stringListConverter = new StringListConverter();
    private final SizeListConverter sizeListConverter = new SizeListConverter();
    private final StageListConverter stageListConverter = new StageListConverter();

    private final LeagueFeedInsertAdapter leagueFeedInsertAdapter;

    public FensatroDaoImpl(RoomDatabase database) {
        this.database = database;
        this.leagueFeedInsertAdapter = new LeagueFeedInsertAdapter(database);
    }

    public static RoomDatabase getDatabase(FensatroDaoImpl dao) {
        return dao.database;
    }

    public static StringListConverter getStringListConverter(FensatroDaoImpl dao) {
        return dao.stringListConverter;
    }

    public static SizeListConverter getSizeListConverter(FensatroDaoImpl dao) {
        return dao.sizeListConverter;
    }

    public static StageListConverter getStageListConverter(FensatroDaoImpl dao) {
        return dao.stageListConverter;
    }

    @Override
    public Maybe<LeagueFeed> loadCachedFeed(String key) {
        // The query comes from Room's shared pool with room for one argument, and it must be bound
        // before the callable runs it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LeagueFeed WHERE id = (?)", 1);
        // A null key binds SQL NULL, and `id = NULL` is never true in SQL, so a null key matches
        // no row.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // Nothing touches the database here; the bound query is read only when the Maybe is
        // subscribed.
        return Maybe.fromCallable(new LeagueFeedQuery(this, query));
    }

    @Override
    public void insert(LeagueFeed feed) {
        // Room's check that this blocking write is not made inside a suspending transaction. begin
        // and end must pair, so endTransaction sits in finally and commits only if
        // setTransactionSuccessful was reached; if the adapter throws, the insert is rolled back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            leagueFeedInsertAdapter.insert(feed);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
