package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

/**
 * Writes an entity whose fields nest too deep for columns of their own as one row of its table:
 * the key in `id` and the whole entity as Gson JSON in `json`. A row with the same key is replaced;
 * a null key lets SQLite number the row.
 */
public abstract class JsonRowInsertAdapter<T> extends EntityInsertionAdapter<T> {
    private final String table;

    protected JsonRowInsertAdapter(RoomDatabase database, String table) {
        super(database);
        this.table = table;
    }

    /** The row's key, or null to have one assigned. */
    protected abstract Object keyOf(T value);

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `" + table + "` (`id`,`json`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, T value) {
        Object key = keyOf(value);
        if (key == null) {
            stmt.bindNull(1);
        } else if (key instanceof Number) {
            stmt.bindLong(1, ((Number) key).longValue());
        } else {
            stmt.bindString(1, key.toString());
        }
        stmt.bindString(2, new Gson().toJson(value));
    }
}
