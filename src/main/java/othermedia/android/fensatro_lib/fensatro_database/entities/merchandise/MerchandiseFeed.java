/*
 * A merchandise feed that Gson fills from JSON and Room stores as one row of its own table, keyed
 * by id. Each field takes the JSON key named in its @SerializedName, and the list fields are kept
 * in single columns through type converters: feed items through FeedItemListConverter, merchandise
 * and promotion through EmptyConverter. The getters and setters only read and write their fields,
 * with no checks or copying.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.FeedItemListConverter;
import app.converters.EmptyConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.contentFeed.FieldCcFeedItem;

@Entity
public class MerchandiseFeed {

    /**
     * changed and created are boxed Integers, so a key missing from the JSON leaves them null
     * rather than 0.
     */
    @SerializedName("changed")
    @Expose
    private Integer changed;

    @SerializedName("created")
    @Expose
    private Integer created;

    /**
     * Room cannot store a List directly. FeedItemListConverter keeps the whole list in a single
     * column of this row.
     */
    @SerializedName("field_cc_feed_items")
    @Expose
    @TypeConverters(FeedItemListConverter.class)
    private List<FieldCcFeedItem> fieldCcFeedItems = null;

    /**
     * Kept as the raw string from the JSON; nothing here checks or parses it.
     */
    @SerializedName("field_cc_machine_name")
    @Expose
    private String fieldCcMachineName;

    /**
     * The JSON key and the primary key are the same value. A second feed with the same id maps to
     * the same row.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @NonNull
    private String id;

    @SerializedName("langcode")
    @Expose
    private String langcode;

    /**
     * merchandise and promotion are stored through EmptyConverter, not a list converter of their
     * own.
     */
    @SerializedName("merchandise")
    @Expose
    @TypeConverters(EmptyConverter.class)
    private List<Merchandise> merchandise = null;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("promotion")
    @Expose
    @TypeConverters(EmptyConverter.class)
    private List<Promotion> promotion = null;

    /**
     * A Boolean has three states here: true, false, or null when the JSON has no status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * userId is a String, while Merchandise and Promotion use Integer ids.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("uuid")
    @Expose
    private String uuid;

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

    @NonNull
    public String getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    /**
     * Returns the stored list itself, so changes made through it change this feed too.
     */
    public List<Merchandise> getMerchandise() {
        return merchandise;
    }

    public String getName() {
        return name;
    }

    public List<Promotion> getPromotion() {
        return promotion;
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

    /**
     * Callers must pass a non-null id, because it fills the row's NOT NULL primary key column.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show up here.
     */
    public void setMerchandise(List<Merchandise> merchandise) {
        this.merchandise = merchandise;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null list is accepted and stays null until set again.
     */
    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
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
