/*
 * Stores a taxonomy as a Room row keyed by id, holding a list of news items that ItemListConverter
 * packs into one column and unpacks when read.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.taxonomy;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.ItemListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;

@Entity

public class Taxonomy {


    /**
     * Room does not store static fields, so this constant adds no column.
     */
    @Ignore
    public static final String TYPE_ARTICLE = "article";

    @SerializedName("id")
    @Expose
    @NonNull
    @PrimaryKey
    private String id;

    @SerializedName("items")
    @TypeConverters(ItemListConverter.class)
    @Expose
    private List<Item> items = null;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }


}
