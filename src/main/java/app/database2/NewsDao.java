/*
 * Declares Room access for three news tables. Category lists are inserted as a batch, while single
 * news and full-list feeds are inserted one at a time, each insert replacing rows on a key clash.
 * Loads return untyped Maybe values, and the deletes either clear all categories or remove one
 * news or full-list row by id.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import io.reactivex.Maybe;

@Dao
public interface NewsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategories(List<NewsCategoryFeed> newsCategoryFeed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNews(NewsFeed newsFeed);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFullList(NewsCategoryFullListFeed newsCategoryFullListFeed);

    @Query("SELECT * FROM NewsCategoryFeed")
    Maybe loadCategories();

    /**
     * The id is matched by SQL equality, so an unknown or null id finds no row and the Maybe
     * completes empty.
     */
    @Query("SELECT * FROM NewsFeed WHERE id = (:id)")
    Maybe loadNewsById(final String id);

    @Query("SELECT * FROM NewsCategoryFullListFeed WHERE id = (:id)")
    Maybe loadFullListById(final String id);

    @Query("DELETE  FROM NewsCategoryFeed")
    void deleteAllCategories();

    @Query("DELETE FROM NewsFeed WHERE id = (:id)")
    void deleteNewsById(final String id);

    @Query("DELETE  FROM NewsCategoryFullListFeed WHERE id = (:id)")
    void deleteFullListById(final String id);
}
