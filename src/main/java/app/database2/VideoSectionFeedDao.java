/*
 * Declares Room operations on VideoSectionFeed: an insert that replaces a row with the same key,
 * and a read of all rows returned as a Maybe.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

@Dao
public interface VideoSectionFeedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideoSection(VideoSectionFeed VideoSectionFeed);

    @Query("SELECT * FROM VideoSectionFeed")
    Maybe getAllVideoSections();
}
