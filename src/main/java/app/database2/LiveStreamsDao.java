/*
 * Declares Room access to the LiveStreamsFeed table: a bulk insert that replaces conflicting rows,
 * a delete of every row, and a read of all rows as an RxJava Maybe.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

@Dao
public interface LiveStreamsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LiveStreamsFeed> liveStreamsFeed);

    @Query("DELETE FROM LiveStreamsFeed ")
    void deleteAll();

    @Query("SELECT * FROM LiveStreamsFeed ")
    Maybe getAll();

}
