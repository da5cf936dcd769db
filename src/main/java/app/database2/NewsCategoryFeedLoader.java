/*
 * Reads the first row of a query prepared by NewsDaoImpl into a NewsCategoryFeed and decodes the
 * stored items text with ItemListConverter. The owning DAO supplies the database and converter.
 * The pooled query is released only when the loader is garbage collected, and an empty result
 * yields null instead of an exception.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.ItemListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

public final class NewsCategoryFeedLoader implements Callable<NewsCategoryFeed> {
    public final NewsDaoImpl owner;

    @Override
    public void finalize() { query.release(); }

    public final RoomSQLiteQuery query;

    @Override
    public final NewsCategoryFeed call() throws Exception {
        String string = null;
        NewsCategoryFeed newsCategoryFeed;
        // From here the local cursor shadows the field; the field still refers to the pooled
        // statement that finalize releases.
        Cursor query = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "style");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "items");
            if (query.moveToFirst()) {
                // Always builds the NewsCategoryFullListFeed subtype, so callers receive that
                // class behind the NewsCategoryFeed type.
                NewsCategoryFeed newsCategoryFeed2 = new NewsCategoryFullListFeed();
                newsCategoryFeed2.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                newsCategoryFeed2.setCategory(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                // Weight keeps NULL as null instead of reading it through getInt, so a missing
                // weight stays distinct from 0.
                newsCategoryFeed2.setWeight(query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3)));
                newsCategoryFeed2.setStyle(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                if (!query.isNull(columnIndexOrThrow5)) {
                    string = query.getString(columnIndexOrThrow5);
                }
                // Throws NullPointerException if the owner's itemsConverter is null, before the
                // static deserialize runs. A NULL items column reaches deserialize as null.
                this.owner.itemsConverter.getClass();
                newsCategoryFeed2.setItems(ItemListConverter.deserialize(string));
                newsCategoryFeed = newsCategoryFeed2;
            } else {
                newsCategoryFeed = null;
            }
            return newsCategoryFeed;
        } finally {
            query.close();
        }
    }

    public NewsCategoryFeedLoader(NewsDaoImpl newsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = newsDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
