/*
 * Gson fills both fields from the category and items keys, and the setters let code replace them.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.TypeConverters;

import app.converters.ItemListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A related-items carousel under an article: a category title and its items. */
public class Extra {

    @Expose
    @SerializedName("category")
    private String category;

    /**
     * ItemListConverter lets Room keep the whole list in one column; the list stays null when the
     * JSON has no items key.
     */
    @Expose
    @SerializedName("items")
    @TypeConverters(ItemListConverter.class)
    private List<Item> items = null;

    public String getCategory() {
        return category;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
