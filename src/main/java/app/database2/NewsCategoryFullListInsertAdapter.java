/*
 * Writes NewsCategoryFullListFeed rows through Room's insertion adapter with INSERT OR REPLACE
 * over five columns. The first four bind directly. The items list has no SQLite type, so it goes
 * through the owning NewsDaoImpl's itemsConverter to a string before binding. The owner is fixed
 * at construction and must be built before rows are inserted.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsCategoryFullListInsertAdapter extends EntityInsertionAdapter {
    public NewsCategoryFullListInsertAdapter(final NewsDaoImpl owner,
            final CardiffDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `NewsCategoryFullListFeed` (`id`,`category`,`weight`,`style`,`items`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt,
            final Object arg) {
        if (((NewsCategoryFullListFeed)arg).getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, ((NewsCategoryFullListFeed)arg).getId());
        }
        if (((NewsCategoryFullListFeed)arg).getCategory() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, ((NewsCategoryFullListFeed)arg).getCategory());
        }
        // weight is a boxed Integer, unboxed only when present: 5 binds as 5L, and null binds
        // NULL.
        final int _tmp;
        if (((NewsCategoryFullListFeed)arg).getWeight() == null) {
            stmt.bindNull(3);
        } else {
            _tmp = ((NewsCategoryFullListFeed)arg).getWeight();
            stmt.bindLong(3, _tmp);
        }
        if (((NewsCategoryFullListFeed)arg).getStyle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, ((NewsCategoryFullListFeed)arg).getStyle());
        }
        // items is converted for every row, with no null check before the call. Only the
        // converter's result decides between binding NULL and binding the string.
        final String _tmp_1;
        _tmp_1 = owner.itemsConverter.iListToString(((NewsCategoryFullListFeed)arg).getItems());
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp_1);
        }
    }

    /**
     * Holds the DAO whose itemsConverter serialises items; it is set once in the constructor.
     */
    public final NewsDaoImpl owner;
}
