/*
 * Declares Room access to the event timeline table: a batch insert that replaces clashing rows, a
 * load of every row as an untyped Maybe, and a delete of all rows.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

import io.reactivex.Maybe;

@Dao
public interface EventTimelineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EventTimelineFeed> feeds);

    @Query("SELECT * FROM EventTimelineFeed ")
    Maybe loadAll();

    @Query("DELETE  FROM EventTimelineFeed ")
    void deleteAll();
}
