package app.database3;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;

/**
 * Room DAO for the club's configuration feed: one row, replaced as a whole.
 */
@Dao
public interface MetaconfigurationDao {
    @Query("SELECT * FROM MetaconfigurationFeed")
    Maybe<MetaconfigurationFeed> loadFeed();

    @Query("DELETE FROM MetaconfigurationFeed")
    void deleteAll();

    @Insert(onConflict = 1)
    void insert(MetaconfigurationFeed feed);
}
