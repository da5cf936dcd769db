/*
 * Stores one ticker feed as a row of a Room table, with the fields filled from JSON by Gson
 * through the keys named in each @SerializedName. The ticker entries are kept in a single column
 * through FeedItemListConverter, and the id taken from the JSON is the row's key. The accessors
 * read and write fields without checks.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.event_ticker;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.FeedItemListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity
public class EventTickerFeed {

    @SerializedName("created")
    @Expose
    private Integer created;

    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;

    @SerializedName("field_theme_colour")
    @Expose
    private String fieldThemeColour;

    /**
     * The whole list becomes one column value; it stays null until a setter or Gson supplies one.
     */
    @SerializedName("field_ticker")
    @Expose
    @TypeConverters(FeedItemListConverter.class)
    private List<FieldTicker> fieldTicker = null;

    @SerializedName("id")
    @NonNull
    @PrimaryKey
    @Expose
    private Long id;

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

    public String getFieldThemeColour() {
        return fieldThemeColour;
    }

    public List<FieldTicker> getFieldTicker() {
        return fieldTicker;
    }

    public Long getId() {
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

    public void setFieldThemeColour(String fieldThemeColour) {
        this.fieldThemeColour = fieldThemeColour;
    }

    public void setFieldTicker(List<FieldTicker> fieldTicker) {
        this.fieldTicker = fieldTicker;
    }

    /**
     * Two feeds with the same id map to the same row, so this value decides which stored feed an
     * insert affects.
     */
    public void setId(Long id) {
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
