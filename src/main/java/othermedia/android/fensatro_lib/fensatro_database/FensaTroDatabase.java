/*
 * Abstract Room database that exposes accessors for the metaconfiguration and stats feed DAOs,
 * which Room's generated subclass implements.
 */
package othermedia.android.fensatro_lib.fensatro_database;

import androidx.room.RoomDatabase;

import app.database3.MetaconfigurationDao;
import app.database3.StatsFeedDao;

public abstract class FensaTroDatabase extends RoomDatabase {

    public abstract MetaconfigurationDao metaconfigurationDao();

    public abstract StatsFeedDao statsFeedDao();

}
