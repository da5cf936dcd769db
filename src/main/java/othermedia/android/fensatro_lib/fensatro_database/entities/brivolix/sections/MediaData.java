/*
 * Holds the media part of an item: entry id, entry status, media type and thumbnail URL, all read
 * as strings from JSON. equals and hashCode use all four fields, so two values match only when
 * every string is equal, with null matching only null.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class MediaData {

    @SerializedName("entryId")
    @Expose
    private String entryId;
    /**
     * Kept as raw text; no status values are checked or mapped here.
     */
    @SerializedName("entryStatus")
    @Expose
    private String entryStatus;
    @SerializedName("mediaType")
    @Expose
    private String mediaType;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public void setEntryStatus(String entryStatus) {
        this.entryStatus = entryStatus;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MediaData)) {
            return false;
        }
        MediaData rhs = ((MediaData) other);
        EqualsBuilder equality = new EqualsBuilder();
        // Once a pair differs the builder skips the remaining comparisons, so the order affects
        // only how early it stops, not the result.
        equality.append(entryStatus, rhs.entryStatus);
        equality.append(thumbnailUrl, rhs.thumbnailUrl);
        equality.append(mediaType, rhs.mediaType);
        equality.append(entryId, rhs.entryId);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        // The same four fields as equals feed the hash, so equal objects hash alike.
        hash.append(entryStatus);
        hash.append(thumbnailUrl);
        hash.append(mediaType);
        hash.append(entryId);
        return hash.toHashCode();
    }

}
