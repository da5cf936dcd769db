/*
 * Stores one section of the news feed, keyed by id, with a category, a style, a weight and a list
 * of items; Gson fills it from JSON and Room persists it. It also implements Parcelable so it can
 * pass between Android components: writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in the same order. hashCode folds in only the fields that are not
 * null.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.ItemListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class NewsCategoryFeed implements Parcelable
{

    /**
     * Values that style is compared against; this class never checks style against them.
     */
    @Ignore
    public static final String STYLE_DEFAULT = "default";

    @Ignore
    public static final String STYLE_CAROUSEL = "carousel";

    @Ignore
    public static final String STYLE_LIST = "list";

    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("id")
    @NonNull
    @PrimaryKey
    private String id;
    /**
     * ItemListConverter writes the whole list into one Room column.
     */
    @Expose
    @SerializedName("items")
    @TypeConverters(ItemListConverter.class)
    private List<Item> items = null;
    @Expose
    @SerializedName("style")
    private String style;
    @Expose
    @SerializedName("weight")
    private Integer weight;
    public final static Parcelable.Creator<NewsCategoryFeed> CREATOR = new Creator<NewsCategoryFeed>() {


        @SuppressWarnings({
                "unchecked"
        })
        public NewsCategoryFeed createFromParcel(Parcel in) {
            return new NewsCategoryFeed(in);
        }

        public NewsCategoryFeed[] newArray(int size) {
            return (new NewsCategoryFeed[size]);
        }

    }
            ;

    /**
     * Reads in the order id, category, weight, style, items, which must match writeToParcel
     * exactly; the order in which the fields are declared does not matter. A null list written by
     * writeList comes back as null, and null Strings or a null weight come back as null through
     * readValue.
     */
    public NewsCategoryFeed(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        this.weight = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.style = ((String) in.readValue((String.class.getClassLoader())));
        this.items = in.readArrayList(Item.class.getClassLoader());
    }

    public NewsCategoryFeed() {
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getStyle() {
        return style;
    }

    public Integer getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37 on each append: append(1) gives
        // 17*37+1 = 630, so a feed with only id set hashes to 630*37 + id.hashCode() = 23310 +
        // id.hashCode().
        HashCodeBuilder evalBuilder = new HashCodeBuilder();

        evalBuilder.append(1);

        // Null fields are skipped rather than appended, so a feed with only id "x" and a feed with
        // only category "x" hash the same.
        if(id!=null)
            evalBuilder.append(id.hashCode());

        if(category!=null)
            evalBuilder.append(category.hashCode());

        if(weight!=null)
            evalBuilder.append(weight.hashCode());

        if(style!=null)
            evalBuilder.append(style.hashCode());

        if(items!=null)
            evalBuilder.append(items.hashCode());

        return evalBuilder.toHashCode();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(category);
        dest.writeValue(weight);
        dest.writeValue(style);
        // writeList writes each item through writeValue, so every Item must be a type Parcel can
        // write; a null list is written in a form that readArrayList returns as null.
        dest.writeList(items);
    }
}
