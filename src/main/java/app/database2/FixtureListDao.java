/*
 * Declares Room access to the fixture list table: insert one feed, replacing any clashing row;
 * load every row as an untyped Maybe; and delete all rows.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

import io.reactivex.Maybe;

@Dao
public interface FixtureListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FixtureListFeed fixturelistFeed);

    @Query("SELECT * FROM FixtureListFeed ")
    Maybe loadAll();

    @Query("DELETE  FROM FixtureListFeed ")
    void deleteAll();
}
