/*
 * Declares a Room DAO interface with no queries or operations.
 */
package app.database2;

import androidx.room.Dao;

@Dao
public interface ReservedDao {


}
