/*
 * Room DAO contract for fixture lists keyed by matchList_date: read matching rows as a Maybe,
 * insert with replacement on key conflict, and delete every row for a given date.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;
import io.reactivex.Maybe;

@Dao
public interface MatchListDao {
    @Query("SELECT * FROM MatchListFeed  WHERE matchList_date = (:matchList_date)")
    Maybe findByMatchListDate(String matchList_date);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MatchListFeed matchListFeed);

    @Query("DELETE  FROM MatchListFeed  WHERE matchList_date = (:matchList_date)")
    void deleteByMatchListDate(String matchList_date);

}
