package app.database2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first row JsonRowInsertAdapter wrote back into its entity; null when there is none,
 * so the Maybe around it completes empty. The query is released once read.
 */
public class JsonRowQuery<T> implements Callable<T> {
    private final RoomDatabase database;
    private final RoomSQLiteQuery query;
    private final Class<T> type;

    public JsonRowQuery(RoomDatabase database, RoomSQLiteQuery query, Class<T> type) {
        this.database = database;
        this.query = query;
        this.type = type;
    }

    /** Every row of the query, in table order. */
    public static <T> List<T> read(RoomDatabase database, RoomSQLiteQuery query, Class<T> type) {
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int json = CursorUtil.getColumnIndexOrThrow(cursor, "json");
            final List<T> result = new ArrayList<>();
            final Gson gson = new Gson();
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(json), type));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public T call() {
        final List<T> rows = read(database, query, type);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
