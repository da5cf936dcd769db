/*
 * Describes one live stream entry as a Room table row keyed by entry_id, mapped from JSON by Gson
 * through the @SerializedName keys. It carries display text, a thumbnail address, a broadcast
 * type, flags for live state, DRM and broadcast meta, and a list of entitlement strings that
 * StringListConverter keeps in one column. The class is marked @Deprecated, so the compiler warns
 * wherever other code refers to it.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.live_stream;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
@Entity
public class LiveStreamFeed {

    /**
     * The flags are Boolean wrappers, so a key missing from the JSON leaves them null and unboxing
     * them without a null check throws.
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
     * Room cannot store a List column directly, so StringListConverter turns the list into one
     * stored value and back; it stays null when the JSON omits the key.
     */
    @SerializedName("entitlements")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> entitlements = null;
    /**
     * Primary key: it must be non-null when the row is written, and two entries with the same
     * entry_id map to the same row.
     */
    @SerializedName("entry_id")
    @Expose
    @PrimaryKey
    @NonNull
    private String entryId;
    @SerializedName("is_live")
    @Expose
    private Boolean isLive;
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
     * The two broadcast type values this class names; compare broadcastType against them with
     * equals, since strings parsed from JSON are separate objects from these constants.
     */
    @Ignore
    public static final String TYPE_AUDIO = "audio";
    @Ignore
    public static final String TYPE_VIDEO = "video";

    public Boolean getBroadcastMeta() {
        return broadcastMeta;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }

    public String getEntryId() {
        return entryId;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public String getName() {
        return name;
    }

    public Boolean getRequiresDrm() {
        return requiresDrm;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBroadcastMeta(Boolean broadcastMeta) {
        this.broadcastMeta = broadcastMeta;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntitlements(List<String> entitlements) {
        this.entitlements = entitlements;
    }

    /**
     * The parameter carries no null check, so the caller must supply a non-null id before the row
     * is saved.
     */
    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequiresDrm(Boolean requiresDrm) {
        this.requiresDrm = requiresDrm;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
