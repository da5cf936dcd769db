/*
 * Declares Room operations on FieldCcContentReference: a bulk insert that replaces rows with a
 * clashing key, a delete of every row, and a read of all rows returned as a Maybe.
 */
package app.database2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

@Dao
public interface FieldCcContentReferenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContentReferences(List<FieldCcContentReference> contentReferences);

    @Query("DELETE  FROM FieldCcContentReference ")
    void deleteContentReferences();

    @Query("SELECT * FROM FieldCcContentReference ")
    Maybe getContentReferences();
}
