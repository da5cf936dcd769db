/*
 * Implements the news DAO over Room for three tables: full category lists, category feeds and
 * single news feeds. Each insert wraps its adapter in a transaction on the calling thread. Each
 * delete binds an optional id onto a shared compiled statement, executes it inside a transaction
 * and hands the statement back afterwards. Reads build a pooled RoomSQLiteQuery and wrap it in a
 * callable that receives this DAO, so the database and converters stored here are shared with
 * those helpers. The SELECT runs only when the returned Maybe is subscribed.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.ExtraListConverter;
import app.converters.FieldContentListConverter;
import app.converters.FieldImageMediaListConverter;
import app.converters.FieldTagListConverter;
import app.converters.ItemListConverter;
import app.converters.SizeListConverter;

import io.reactivex.Maybe;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsDaoImpl implements NewsDao {
	public final RoomDatabase database;
	public final NewsCategoryFullListInsertAdapter fullListInsertAdapter;
	public final NewsCategoryInsertAdapter categoryInsertAdapter;
	public final NewsInsertAdapter newsInsertAdapter;
	public final NewsFeedDeleteStatement newsDeleteStatement;
	public final NewsCategoryFeedDeleter categoryDeleteStatement;
	public final NewsCategoryFullListFeedDeleter fullListDeleteStatement;
	/**
	 * Converter instances exposed to the helpers that receive this DAO; NewsCategoryQuery, for
	 * one, reads itemsConverter when decoding the items column.
	 */
	public final ItemListConverter itemsConverter = new ItemListConverter();
	public final FieldContentListConverter categoryConverter = new FieldContentListConverter();
	public final FieldImageMediaListConverter styleConverter = new FieldImageMediaListConverter();
	public final FieldTagListConverter weightConverter = new FieldTagListConverter();
	public final ExtraListConverter longListConverter = new ExtraListConverter();
	public final SizeListConverter dateConverter = new SizeListConverter();

	public NewsDaoImpl(CardiffDatabase database) {
		this.database = database;
		this.fullListInsertAdapter = new NewsCategoryFullListInsertAdapter(this, database);
		this.categoryInsertAdapter = new NewsCategoryInsertAdapter(this, database);
		this.newsInsertAdapter = new NewsInsertAdapter(this, database);
		this.newsDeleteStatement = new NewsFeedDeleteStatement(database);
		this.categoryDeleteStatement = new NewsCategoryFeedDeleter(database);
		this.fullListDeleteStatement = new NewsCategoryFullListFeedDeleter(database);
	}

	@Override
	public final void insertFullList(NewsCategoryFullListFeed feed) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			fullListInsertAdapter.insert(feed);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final void insertCategories(List<NewsCategoryFeed> feed) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			categoryInsertAdapter.insert(feed);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final void insertNews(NewsFeed feed) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			newsInsertAdapter.insert(feed);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final void deleteNewsById(String id) {
		database.assertNotSuspendingTransaction();
		// Binding happens before the transaction opens. The statement is released only after
		// endTransaction, so the shared compiled statement is not reused while this delete runs.
		final SupportSQLiteStatement stmt = newsDeleteStatement.acquire();
		if (id == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindString(1, id);
		}
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			newsDeleteStatement.release(stmt);
		}
	}

	@Override
	public final void deleteFullListById(String id) {
		database.assertNotSuspendingTransaction();
		// Follows the same acquire, bind, execute and release order as deleteNewsById, against the
		// full-list delete statement.
		final SupportSQLiteStatement stmt = fullListDeleteStatement.acquire();
		if (id == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindString(1, id);
		}
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			fullListDeleteStatement.release(stmt);
		}
	}

	@Override
	public final void deleteAllCategories() {
		database.assertNotSuspendingTransaction();
		// Nothing is bound, so the statement executes as compiled.
		final SupportSQLiteStatement stmt = categoryDeleteStatement.acquire();
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			categoryDeleteStatement.release(stmt);
		}
	}

	@Override
	public final Maybe loadNewsById(String id) {
		// Pooled query with one argument. Binding null makes the condition id = NULL, which SQL
		// never treats as true, so no row matches.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsFeed WHERE id = (?)", 1);
		if (id == null) {
			_sql.bindNull(1);
		} else {
			_sql.bindString(1, id);
		}
		return io.reactivex.Maybe.fromCallable(new NewsByIdQuery(this, _sql));
	}

	@Override
	public final Maybe loadFullListById(String id) {
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsCategoryFullListFeed WHERE id = (?)", 1);
		if (id == null) {
			_sql.bindNull(1);
		} else {
			_sql.bindString(1, id);
		}
		// The loader is given this DAO and the bound query; nothing is read until the Maybe is
		// subscribed.
		return io.reactivex.Maybe.fromCallable(new NewsCategoryFeedLoader(this, _sql));
	}

	@Override
	public final Maybe loadCategories() {
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewsCategoryFeed", 0);
		// Takes zero arguments; NewsCategoryQuery maps every row into a list.
		return io.reactivex.Maybe.fromCallable(new NewsCategoryQuery(this, _sql));
	}
}
