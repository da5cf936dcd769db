/*
 * Holds one promotion record that Gson fills from the JSON keys in each @SerializedName. Its
 * getters and setters just store and return references. Unlike Merchandise, it defines no
 * hashCode, so instances hash by identity.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import androidx.room.TypeConverters;

import app.converters.EmptyConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Promotion {

    @SerializedName("created")
    @Expose
    private Integer created;
    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;
    /**
     * Room converts this list through EmptyConverter wherever Room persists the class. Gson
     * ignores that annotation and reads the list from field_promo_items.
     */
    @SerializedName("field_promo_items")
    @Expose
    @TypeConverters(EmptyConverter.class)
    private List<FieldPromoItem> fieldPromoItems = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public Integer getCreated() {
        return created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public List<FieldPromoItem> getFieldPromoItems() {
        return fieldPromoItems;
    }

    public Integer getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldPromoItems(List<FieldPromoItem> fieldPromoItems) {
        this.fieldPromoItems = fieldPromoItems;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
