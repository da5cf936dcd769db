/*
 * Binds NewsCategoryFeed rows to an INSERT OR REPLACE over id, category, weight, style and items,
 * in that order. The first four bind directly, with null values stored as NULL. items is first
 * turned into a string by the owning NewsDaoImpl's itemsConverter, so the adapter depends on that
 * DAO for serialisation.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsCategoryInsertAdapter extends EntityInsertionAdapter {
    public NewsCategoryInsertAdapter(final NewsDaoImpl owner,
            final CardiffDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `NewsCategoryFeed` (`id`,`category`,`weight`,`style`,`items`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt,
            final Object arg) {
        if (((NewsCategoryFeed)arg).getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, ((NewsCategoryFeed)arg).getId());
        }
        if (((NewsCategoryFeed)arg).getCategory() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, ((NewsCategoryFeed)arg).getCategory());
        }
        // The boxed weight is unboxed into _tmp only when non-null; a weight of 2 binds as the
        // long 2.
        final int _tmp;
        if (((NewsCategoryFeed)arg).getWeight() == null) {
            stmt.bindNull(3);
        } else {
            _tmp = ((NewsCategoryFeed)arg).getWeight();
            stmt.bindLong(3, _tmp);
        }
        if (((NewsCategoryFeed)arg).getStyle() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, ((NewsCategoryFeed)arg).getStyle());
        }
        // The converter is called even when items is null; a null string from it becomes SQL NULL
        // at index 5.
        final String _tmp_1;
        _tmp_1 = owner.itemsConverter.iListToString(((NewsCategoryFeed)arg).getItems());
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp_1);
        }
    }

    /**
     * Set in the constructor and used only to reach itemsConverter during bind.
     */
    public final NewsDaoImpl owner;
}
