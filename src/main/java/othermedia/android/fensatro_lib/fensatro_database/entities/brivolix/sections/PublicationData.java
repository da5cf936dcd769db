/*
 * Holds an item's publication window and timestamps as JSON strings, with getters that parse three
 * of them into threetenbp LocalDateTime values. Parsing happens on every call, and each result is
 * also stored in a private field. equals and hashCode use only the five JSON strings, never the
 * parsed fields.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDateTime;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PublicationData {

    @Expose
    @SerializedName("releaseFrom")
    private String releaseFrom;

    @Expose
    @SerializedName("released")
    private Boolean released;

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("releaseTo")
    private String releaseTo;

    /**
     * Each of these holds the last successful parse; its getter overwrites it before returning it,
     * and nothing else in the class reads it.
     */
    private LocalDateTime createdAt_localDateTime;
    private LocalDateTime releaseToDateTime;
    private LocalDateTime releaseFromDateTime;


    public String getReleaseFrom() {
        return releaseFrom;
    }

    public LocalDateTime getReleaseFrom_localDateTime() {
        try {
            if (releaseFrom != null && !releaseFrom.isEmpty()) {
                // LocalDateTime.parse expects an ISO local date-time with a T between the date and
                // the time and no zone; a string with an offset or a trailing Z throws, and the
                // method then returns null.
                releaseFromDateTime = LocalDateTime.parse(releaseFrom);
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return releaseFromDateTime;
    }

    public void setReleaseFrom(String releaseFrom) {
        this.releaseFrom = releaseFrom;
    }

    public Boolean getReleased() {
        return released;
    }

    public void setReleased(Boolean released) {
        this.released = released;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public LocalDateTime getCreatedAt_localDateTime() {
        try {
            if (createdAt != null && !createdAt.isEmpty()) {
                // Unlike the release getters, a missing or unparsable creation time falls back to
                // the current time, so this never returns null.
                createdAt_localDateTime = LocalDateTime.parse(createdAt);
            } else createdAt_localDateTime = LocalDateTime.now();
        } catch (Exception e) {
            e.printStackTrace();
            createdAt_localDateTime = LocalDateTime.now();
        }

        return createdAt_localDateTime;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getReleaseTo() {
        return releaseTo;
    }

    public LocalDateTime getReleaseTo_localDateTime() {
        try {
            if (releaseTo != null && !releaseTo.isEmpty()) {
                // Follows the same rules as the releaseFrom getter: a null or empty string gives
                // null, and a parse failure prints the stack trace and gives null.
                releaseToDateTime = LocalDateTime.parse(releaseTo);
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return releaseToDateTime;
    }

    public void setReleaseTo(String releaseTo) {
        this.releaseTo = releaseTo;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PublicationData)) {
            return false;
        }
        PublicationData rhs = ((PublicationData) other);
        EqualsBuilder equality = new EqualsBuilder();
        // The comparison uses the raw strings, so the same moment written in two different formats
        // counts as different.
        equality.append(releaseFrom, rhs.releaseFrom);
        equality.append(released, rhs.released);
        equality.append(updatedAt, rhs.updatedAt);
        equality.append(createdAt, rhs.createdAt);
        equality.append(releaseTo, rhs.releaseTo);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(releaseFrom);
        hash.append(released);
        hash.append(updatedAt);
        hash.append(createdAt);
        hash.append(releaseTo);
        return hash.toHashCode();
    }

}
