/*
 * Room DAO contract for ticket feeds: find rows by user_id as an RxJava Maybe, and insert a feed,
 * replacing any row whose key conflicts.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;
import io.reactivex.Maybe;

@Dao
public interface FensatroTicketsDao {

    @Query("SELECT * FROM FensatroTicketsFeed WHERE user_id = (:user_id)")
    Maybe findByUserId(String user_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FensatroTicketsFeed profile);


}
