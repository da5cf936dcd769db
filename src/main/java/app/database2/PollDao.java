/*
 * Declares Room access to polls and votes, with replace-on-conflict inserts for each and two
 * Maybe-returning reads keyed by poll id.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;

@Dao
public interface PollDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPoll(PollEntity pollEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVote(PollVote pollVote);

    /**
     * Returns the vote rows whose pollid equals the argument, with no filter on user.
     */
    @Query("SELECT * FROM PollVote WHERE pollid = (:pollid)")
     Maybe getVotesByPollId(Long pollid);

    @Transaction
    @Query("SELECT *   " +"FROM PollEntity " +"JOIN PollVote ON PollEntity.pollid  = PollVote.pollid " +"WHERE PollEntity.pollid = (:pollid) AND PollVote.user_id = (:user_id) ")
     Maybe getPollWithVote(String user_id, Long pollid);
}
