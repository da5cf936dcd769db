/*
 * Declares Room operations on PlayersFeed keyed by id: a replacing insert, a lookup returned as a
 * Maybe, and a delete.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

@Dao
public interface PlayersDao {
	/**
	 * A conflicting row is replaced rather than raising an error.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(PlayersFeed playersFeed);

	@Query("SELECT * FROM PlayersFeed  WHERE id = (:id)")
	Maybe observeById(String id);

	@Query("DELETE  FROM PlayersFeed  WHERE id = (:id)")
	void deleteById(String id);
}
