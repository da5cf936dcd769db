package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;

/**
 * One news teaser of a category list. Lists of items are stored as JSON text through
 * ItemListConverter, and Serializable because NewsCategoryFeed writes its items to a Parcel.
 */
public class Item implements Fensatro_Item, Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("created")
    private Long created;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("path")
    private Path path;

    @Expose
    @SerializedName("field_category")
    private FieldCategory fieldCategory;

    @Expose
    @SerializedName("field_image")
    private FieldImage fieldImage;

    @Expose
    @SerializedName("field_hero")
    private FieldHero fieldHero;

    @Expose
    @SerializedName("field_promote_on_app")
    private boolean field_promote_on_app;

    /**
     * Set by the app to the id of the category list the item came in, not sent by the server.
     */
    @Expose
    @SerializedName("category_id")
    private String category_id;

    public String getTitle() {
        return title;
    }

    public Long getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    /**
     * An item is a video when its type is "video".
     */
    public boolean isaVideo() {
        return "video".equals(type);
    }

    public Path getPath() {
        return path;
    }

    public FieldCategory getFieldCategory() {
        return fieldCategory;
    }

    public FieldImage getFieldImage() {
        return fieldImage;
    }

    public FieldHero getFieldHero() {
        return fieldHero;
    }

    public boolean isField_promote_on_app() {
        return field_promote_on_app;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
