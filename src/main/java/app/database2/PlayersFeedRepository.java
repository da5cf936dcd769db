/*
 * Implements PlayersDao for the PlayersFeed table. Inserts run through PlayersFeedInsertAdapter
 * inside a transaction, and deletes borrow the shared DeletePlayersFeedStatement. observeById
 * wraps a pooled query in a Maybe whose PlayersFeedCallable reads this repository's database and
 * converter.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.PersonListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class PlayersFeedRepository implements PlayersDao {

	/**
	 * PlayersFeedCallable reads this when deserialising the person column; it is created with the
	 * repository, so every callable from it shares one converter.
	 */
	public final PersonListConverter converter = new PersonListConverter();
	public final RoomDatabase database;
	public final DeletePlayersFeedStatement deleteStatement;
	public final PlayersFeedInsertAdapter insertAdapter;

	public PlayersFeedRepository(CardiffDatabase cardiffDatabase) {
		this.database = cardiffDatabase;
		this.insertAdapter = new PlayersFeedInsertAdapter(this, cardiffDatabase);
		this.deleteStatement = new DeletePlayersFeedStatement(cardiffDatabase);
	}

	@Override
    public void insert(PlayersFeed playersFeed) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertAdapter.insert(playersFeed);
			// The insert commits only if it completes. A throw skips this line, and endTransaction
			// rolls the write back.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
    public void deleteById(String str) {
		this.database.assertNotSuspendingTransaction();
		// The statement is borrowed before binding and given back in finally after the transaction
		// ends, even if the delete throws.
		SupportSQLiteStatement acquire = this.deleteStatement.acquire();
		// A null id is bound as NULL, and WHERE id = NULL matches no row, so nothing is deleted.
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
    public Maybe observeById(String str) {
		RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM PlayersFeed  WHERE id = (?)", 1);
		if (str == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, str);
		}
		// No database work happens here. The select runs on subscription, and the callable
		// releases the pooled query when it is finalized.
		return io.reactivex.Maybe.fromCallable(new PlayersFeedCallable(this, acquire));
	}
}
