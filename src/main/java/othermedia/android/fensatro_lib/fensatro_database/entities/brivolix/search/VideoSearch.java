/*
 * Stores one search result as a Room row keyed by its id, with the matching items kept in a single
 * column through ItemDatumListConverter. Gson can also fill it from JSON by the same keys.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converters.ItemDatumListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum;

@Entity
public class VideoSearch {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    @NonNull
    private String id;

    @SerializedName("itemData")
    @TypeConverters(ItemDatumListConverter.class)
    List<ItemDatum> itemData;


    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public List<ItemDatum> getItemData() {
        return itemData;
    }

    public void setItemData(List<ItemDatum> itemData) {
        this.itemData = itemData;
    }
}
