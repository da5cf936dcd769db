package app.database3;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

@Dao
public interface StatsFeedDao {
    /**
     * A missing id deletes nothing, and a null id never matches.
     */
    @Query("DELETE  FROM StatsFeed WHERE id = (:id)")
    void deleteById(String id);

    /**
     * The row is returned as an Maybe, not as a StatsFeed.
     */
    @Query("SELECT * FROM StatsFeed WHERE id = (:id)")
    Maybe findById(String id);

    /**
     * Strategy 1 is Room's REPLACE, so a row with the same key is overwritten.
     */
    @Insert(onConflict = 1)
    void insert(StatsFeed statsFeed);
}
