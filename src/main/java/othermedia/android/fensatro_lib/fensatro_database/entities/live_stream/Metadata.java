/*
 * Holds the same stream description fields as LiveStreamFeed apart from the live flag, mapped from
 * JSON by Gson through the @SerializedName keys. It has no @Entity or primary key, so it is not a
 * table of its own; the converter annotation on entitlements takes effect only when an entity
 * embeds this class. broadcastType can be compared against the TYPE_AUDIO and TYPE_VIDEO
 * constants.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.live_stream;

import androidx.room.Ignore;
import androidx.room.TypeConverters;

import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Metadata {

    /**
     * Boolean wrappers stay null when the JSON leaves out the key, so callers must check for null
     * before treating them as true or false.
     */
    @SerializedName("broadcast_meta")
    @Expose
    private Boolean broadcastMeta;
    @SerializedName("broadcast_name")
    @Expose
    private String broadcastName;
    @SerializedName("broadcast_type")
    @Expose
    private String broadcastType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * StringListConverter packs the list into one stored value when an embedding entity is saved;
     * it stays null when the JSON has no entitlements key.
     */
    @SerializedName("entitlements")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> entitlements = null;
    /**
     * Not a key here, unlike in LiveStreamFeed, so it may be null and nothing requires it to be
     * unique.
     */
    @SerializedName("entry_id")
    @Expose
    private String entryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("requires_drm")
    @Expose
    private Boolean requiresDrm;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    /**
     * Broadcast type values; match them with equals rather than ==, because parsed strings are not
     * the same objects as these constants.
     */
    @Ignore
    public static final String TYPE_AUDIO = "audio";
    @Ignore
    public static final String TYPE_VIDEO = "video";

    /**
     *
     * @return
     * The broadcastMeta
     */
    public Boolean getBroadcastMeta() {
        return broadcastMeta;
    }

    /**
     *
     * @param broadcastMeta
     * The broadcast_meta
     */
    public void setBroadcastMeta(Boolean broadcastMeta) {
        this.broadcastMeta = broadcastMeta;
    }

    /**
     *
     * @return
     * The broadcastName
     */
    public String getBroadcastName() {
        return broadcastName;
    }

    /**
     *
     * @param broadcastName
     * The broadcast_name
     */
    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    /**
     *
     * @return
     * The broadcastType
     */
    public String getBroadcastType() {
        return broadcastType;
    }

    /**
     *
     * @param broadcastType
     * The broadcast_type
     */
    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The entitlements
     */
    public List<String> getEntitlements() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return entitlements;
    }

    /**
     *
     * @param entitlements
     * The entitlements
     */
    public void setEntitlements(List<String> entitlements) {
        // Keeps the caller's list reference rather than a copy; later edits to that list change
        // this object too.
        this.entitlements = entitlements;
    }

    /**
     *
     * @return
     * The entryId
     */
    public String getEntryId() {
        return entryId;
    }

    /**
     *
     * @param entryId
     * The entry_id
     */
    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The requiresDrm
     */
    public Boolean getRequiresDrm() {
        // May be null when the key was absent, which is neither true nor false.
        return requiresDrm;
    }

    /**
     *
     * @param requiresDrm
     * The requires_drm
     */
    public void setRequiresDrm(Boolean requiresDrm) {
        this.requiresDrm = requiresDrm;
    }

    /**
     *
     * @return
     * The thumbnailUrl
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     *
     * @param thumbnailUrl
     * The thumbnail_url
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

}
