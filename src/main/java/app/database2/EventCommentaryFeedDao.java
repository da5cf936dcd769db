/*
 * Room DAO for EventCommentaryFeed rows keyed by a string id: findById emits the matching row or
 * completes empty when none matches, insert overwrites any row with the same key, and deleteById
 * removes it.
 */
package app.database2;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;

@Dao
public interface EventCommentaryFeedDao {

    @Query("SELECT * FROM EventCommentaryFeed WHERE id = (:drupal_id)")
    Maybe<EventCommentaryFeed> findById(String drupal_id);

    @Insert(onConflict = REPLACE)
    void insert(EventCommentaryFeed source);

    @Query("DELETE  FROM EventCommentaryFeed WHERE id = (:drupal_id)")
    void deleteById(String drupal_id);
}
