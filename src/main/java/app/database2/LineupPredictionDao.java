/*
 * Declares Room's storage contract for lineup predictions: a replacing insert, and a lookup by
 * match and user that is emitted through a Maybe.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;

@Dao
public interface LineupPredictionDao {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(LineupPredictionData data);

	/**
	 * The match_id argument is compared with the id column.
	 */
	@Query("SELECT * FROM LineupPredictionData WHERE id = (:match_id) AND user_id =(:user_id)")
	Maybe observeByMatchAndUser(String match_id, String user_id);
}
