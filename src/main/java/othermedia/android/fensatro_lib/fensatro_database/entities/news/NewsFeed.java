/*
 * Maps one news article from Gson-read JSON onto a single Room row. Plain values become columns,
 * and the nested path, category, image and hero objects are flattened under their own prefixes.
 * Each of the two lists is turned into one text column by the converter named on it. The accessors
 * only move values and check nothing.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.ExtraListConverter;
import app.converters.FieldContentListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;

/**
 * One news article with its content blocks. It is stored under its path alias, which the saving
 * code copies into id.
 */
@Entity
public class NewsFeed {

    /**
     * Room makes this column NOT NULL, so inserting a row whose id is still null fails with a
     * constraint error. The id must therefore be set before saving.
     */
    @Expose
    @SerializedName("id")
    @NonNull
    @PrimaryKey
    private String id;

    /**
     * Declared as boxed types here and on created, so a missing key stays null instead of becoming
     * 0.
     */
    @Expose
    @SerializedName("nid")
    private Integer nid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("created")
    private Long created;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Each embedded part's columns are named with its prefix followed by the part's field name.
     * Renaming a field in the part therefore renames a column in this table.
     */
    @Expose
    @SerializedName("path")
    @Embedded(prefix = "path_")
    private Path path;

    @Expose
    @SerializedName("field_category")
    @Embedded(prefix = "fieldCategory_")
    private FieldCategory fieldCategory;

    @Expose
    @SerializedName("field_image")
    @Embedded(prefix = "fieldImage_")
    private FieldImage fieldImage;

    /**
     * Prefixes nest: the hero image's columns start with
     * "fieldHero_fieldHeroImage_fieldMediaImage_". Renaming any of these three fields changes the
     * schema.
     */
    @Expose
    @SerializedName("field_hero")
    @Embedded(prefix = "fieldHero_")
    private FieldHero fieldHero;

    /**
     * The content blocks in article order, stored in one column; null when the key is absent.
     */
    @Expose
    @SerializedName("field_content")
    @TypeConverters(FieldContentListConverter.class)
    private List<FieldContent> fieldContent = null;

    /**
     * Stored in one text column through ExtraListConverter, and null when the JSON has no "extra"
     * key.
     */
    @Expose
    @SerializedName("extra")
    @TypeConverters(ExtraListConverter.class)
    private List<Extra> extra = null;

    public String getId() {
        return id;
    }

    public Integer getNid() {
        return nid;
    }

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
     * An article is a video when its type is "video".
     */
    public boolean isaVideo() {
        // Calling equals on the literal is null-safe: a missing type yields false instead of
        // throwing. The match is case-sensitive, so "Video" also yields false.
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

    public List<FieldContent> getFieldContent() {
        return fieldContent;
    }

    public List<Extra> getExtra() {
        return extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNid(Integer nid) {
        this.nid = nid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setFieldCategory(FieldCategory fieldCategory) {
        this.fieldCategory = fieldCategory;
    }

    public void setFieldImage(FieldImage fieldImage) {
        this.fieldImage = fieldImage;
    }

    public void setFieldHero(FieldHero fieldHero) {
        this.fieldHero = fieldHero;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this article
     * until it is saved.
     */
    public void setFieldContent(List<FieldContent> fieldContent) {
        this.fieldContent = fieldContent;
    }

    public void setExtra(List<Extra> extra) {
        this.extra = extra;
    }
}
