/*
 * Declares the Room queries for sign-in data. The three inserts overwrite any row that clashes on
 * a key. The two lookups each return one row as an RxJava Single.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

@Dao
public interface AuthDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAuthToken(AuthToken authToken);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserDetails(UserDetails userDetails);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInspectAuthToken(InspectAuthToken inspectAuthToken);

    /**
     * Room's Single signals an error, not an empty result, when no AuthToken row has this
     * username, so callers must treat a missing token as a failure.
     */
    @Query("SELECT * FROM AuthToken WHERE username = (:username_)")
    Single<AuthToken> getAuthToken(final String username_);

    @Query("SELECT * FROM UserDetails WHERE id = (:id)")
    Single<UserDetails> loadUserDetails(final String id);
}
