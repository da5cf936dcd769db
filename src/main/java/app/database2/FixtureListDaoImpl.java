/*
 * Implements the fixture-list DAO by hand on Room primitives: a RoomDatabase, an insertion
 * adapter, a shared delete statement and a converter. Writes run synchronously inside a
 * transaction on the calling thread. loadAll instead defers its SELECT to a Maybe whose callable
 * runs only when subscribed. The inserter and the loader are both handed this DAO.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.MatchListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class FixtureListDaoImpl implements FixtureListDao {
	public final RoomDatabase database;
	public final FixtureListFeedInserter insertAdapter;
	public final FixtureListFeedDeleteStatement fixtureFormatDeleteStatement;
	public final MatchListConverter converter = new MatchListConverter();

	public FixtureListDaoImpl(CardiffDatabase database) {
		this.database = database;
		this.insertAdapter = new FixtureListFeedInserter(this, database);
		this.fixtureFormatDeleteStatement = new FixtureListFeedDeleteStatement(database);
	}

	@Override
	public final Maybe loadAll() {
		// Pooled query with zero bound arguments; it is not executed here but only when the
		// returned Maybe is subscribed.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM FixtureListFeed ", 0);
		return io.reactivex.Maybe.fromCallable(new FixtureListFeedLoader(this, _sql));
	}

	@Override
	public final void insert(FixtureListFeed item) {
		// If insert throws, endTransaction runs without setTransactionSuccessful, so the write is
		// rolled back.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			insertAdapter.insert(item);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final void deleteAll() {
		database.assertNotSuspendingTransaction();
		// The compiled statement is acquired before the transaction and released only after it
		// ends, so it is not handed out again while in use.
		final SupportSQLiteStatement stmt = fixtureFormatDeleteStatement.acquire();
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			fixtureFormatDeleteStatement.release(stmt);
		}
	}
}
