/*
 * Declares Room access to ScorePredictionData. One method looks up a prediction by both match id
 * (stored in the id column) and user id and returns it as a Maybe; the other inserts a row and
 * replaces any row it conflicts with.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;
import io.reactivex.Maybe;

@Dao
public interface ScorePredictionDao {

    @Query("SELECT * FROM ScorePredictionData WHERE id = (:match_id) AND user_id =(:user_id)")
    Maybe findScorePrediction(String match_id, String user_id);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertScorePrediction(ScorePredictionData scorePredictionData);


}
