/*
 * A Room entity, marked deprecated, that stores one content feed row read from JSON by Gson and
 * keyed by its numeric id. The feed items are not a separate table here: FeedItemListConverter
 * turns the whole list into a single column value and back. All other fields are plain values with
 * unchecked getters and setters.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.contentFeed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.FeedItemListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
@Entity
public class ContentFeed {
    /**
     * changed and created are boxed Integer, so missing keys leave them null.
     */
    @Expose
    @SerializedName("changed")
    private Integer changed;
    @Expose
    @SerializedName("created")
    private Integer created;
    @Expose
    @SerializedName("field_cc_machine_name")
    private String fieldCcMachineName;
    @Expose
    @SerializedName("id")
    @PrimaryKey
    @NonNull
    private Long id;
    @Expose
    @SerializedName("langcode")
    private String langcode;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Starts null and stays null when the JSON lacks the key, so getFieldCcFeedItems may return
     * null rather than an empty list.
     */
    @Expose
    @SerializedName("field_cc_feed_items")
    @TypeConverters({FeedItemListConverter.class})
    private List<FieldCcFeedItem> fieldCcFeedItems = null;

    public Integer getChanged() {
        return changed;
    }

    public Integer getCreated() {
        return created;
    }

    public List<FieldCcFeedItem> getFieldCcFeedItems() {
        return fieldCcFeedItems;
    }

    public String getFieldCcMachineName() {
        return fieldCcMachineName;
    }

    public Long getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    public String getName() {
        return name;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setFieldCcFeedItems(List<FieldCcFeedItem> fieldCcFeedItems) {
        this.fieldCcFeedItems = fieldCcFeedItems;
    }

    public void setFieldCcMachineName(String fieldCcMachineName) {
        this.fieldCcMachineName = fieldCcMachineName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
