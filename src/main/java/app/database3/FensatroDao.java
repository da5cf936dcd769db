package app.database3;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;

/**
 * Room DAO of FensatroDatabaseBase: the league tables cached per competition key (the feed's id).
 */
@Dao
public interface FensatroDao {
    @Query("SELECT * FROM LeagueFeed WHERE id = (:key)")
    Maybe<LeagueFeed> loadCachedFeed(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LeagueFeed feed);
}
