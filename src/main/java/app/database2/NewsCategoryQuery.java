/*
 * Loads every NewsCategoryFeed row for the Maybe built in NewsDaoImpl.loadCategories. The pooled
 * query passed in is run against the DAO's database when call is invoked. Each row is copied into
 * a new entity field by field, and the items column is turned back into objects by
 * ItemListConverter. The query goes back to Room's pool only in finalize, not at the end of call.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.ItemListConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;

public final class NewsCategoryQuery implements Callable {
	public final RoomSQLiteQuery query;

	public final NewsDaoImpl dao;

	public NewsCategoryQuery(NewsDaoImpl dao, RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}

	@Override
	public final void finalize() {
		query.release();
	}

	@Override
	public final Object call() throws Exception {
		// Runs the SELECT without copying the cursor and without a cancellation signal; the
		// finally block closes the cursor even if mapping throws.
		final Cursor cursor = DBUtil.query(dao.database, query, false, null);
		try {
			// Name lookup throws if the table lacks a column, rather than reading the wrong one.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "category");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "style");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "items");
			// The list is sized from the row count. With no rows the result is an empty list,
			// which the Maybe emits as a value rather than completing empty.
			final ArrayList _result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				final NewsCategoryFeed item;
				item = new NewsCategoryFeed();
				final String tmpId;
				if (cursor.isNull(columnIndexOrThrow)) {
					tmpId = null;
				} else {
					tmpId = cursor.getString(columnIndexOrThrow);
				}
				item.setId(tmpId);
				final String tmpCategory;
				if (cursor.isNull(columnIndexOrThrow2)) {
					tmpCategory = null;
				} else {
					tmpCategory = cursor.getString(columnIndexOrThrow2);
				}
				item.setCategory(tmpCategory);
				final Integer tmpWeight;
				if (cursor.isNull(columnIndexOrThrow3)) {
					tmpWeight = null;
				} else {
					tmpWeight = cursor.getInt(columnIndexOrThrow3);
				}
				item.setWeight(tmpWeight);
				final String tmpStyle;
				if (cursor.isNull(columnIndexOrThrow4)) {
					tmpStyle = null;
				} else {
					tmpStyle = cursor.getString(columnIndexOrThrow4);
				}
				item.setStyle(tmpStyle);
				final String tmp;
				// A NULL items column reaches the converter as null.
				if (cursor.isNull(columnIndexOrThrow5)) {
					tmp = null;
				} else {
					tmp = cursor.getString(columnIndexOrThrow5);
				}
				dao.itemsConverter.getClass();
				item.setItems(ItemListConverter.deserialize(tmp));
				_result.add(item);
			}
			return _result;
		} finally {
			cursor.close();
		}
	}
}
