/*
 * Room DAO interface with an empty body; it exposes no queries.
 */
package app.database3;

import androidx.room.Dao;

@Dao
public interface SeasonDao {}
