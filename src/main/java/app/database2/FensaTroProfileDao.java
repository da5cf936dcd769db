/*
 * Declares Room access to the ClubCastProfileFeed table. Insert overwrites a conflicting row
 * instead of failing, and getAll selects every row and delivers them through an RxJava Maybe.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;

@Dao
public interface FensaTroProfileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ClubCastProfileFeed fensaTroProfileFeed);

    @Query("SELECT * FROM ClubCastProfileFeed")
    Maybe getAll();

}
