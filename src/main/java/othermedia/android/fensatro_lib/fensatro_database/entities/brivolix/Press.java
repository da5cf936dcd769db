/*
 * Describes a press item that Gson reads from JSON and that can also travel between Android
 * components as a Parcelable. Gson fills the eight fields by their serialized names. writeToParcel
 * and the Parcel constructor carry the same eight values in the same fixed order, and CREATOR is
 * how Android reaches that constructor. equals and hashCode use all eight fields.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Press implements Parcelable {

    @SerializedName("ks")
    @Expose
    private String ks;
    @SerializedName("entryId")
    @Expose
    private String entryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("entitlement")
    @Expose
    private List<Object> entitlement = new ArrayList<Object>();
    @SerializedName("isLive")
    @Expose
    private Boolean isLive;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("description")
    @Expose
    private String description;

    public Press() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping any two reads
     * would put values in the wrong fields or make the casts fail.
     */
    public Press(Parcel in) {
        // readValue restores a null that writeValue wrote, so a missing string survives the round
        // trip.
        ks = (String) in.readValue(String.class.getClassLoader());
        entryId = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        in.readList(entitlement,Object.class.getClassLoader());
        // Read as a boxed Boolean, so null stays distinct from false.
        isLive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        thumbnailUrl = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(List<Object> entitlement) {
        this.entitlement = entitlement;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Press)) {
            return false;
        }
        Press rhs = ((Press) other);
        EqualsBuilder equality = new EqualsBuilder();
        // Each pair is compared with equals; the list comparison goes element by element, in
        // order.
        equality.append(isLive, rhs.isLive);
        equality.append(ks, rhs.ks);
        equality.append(description, rhs.description);
        equality.append(thumbnailUrl, rhs.thumbnailUrl);
        equality.append(name, rhs.name);
        equality.append(type, rhs.type);
        equality.append(entitlement, rhs.entitlement);
        equality.append(entryId, rhs.entryId);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(isLive);
        hash.append(ks);
        hash.append(description);
        hash.append(thumbnailUrl);
        hash.append(name);
        hash.append(type);
        hash.append(entitlement);
        hash.append(entryId);
        return hash.toHashCode();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor, which reads the
        // same eight values in this order.
        dest.writeValue(ks);
        dest.writeValue(entryId);
        dest.writeValue(name);
        // writeList writes the size and then each element; the elements must be types a Parcel can
        // write, such as the strings, numbers, maps and lists that Gson produces.
        dest.writeList(entitlement);
        dest.writeValue(isLive);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(type);
        dest.writeValue(description);
    }

    /**
     * Android uses this to rebuild a Press from a parcel and to size arrays of them.
     */
    public static final Creator<Press> CREATOR = new Creator<Press>() {
        @Override
        public Press createFromParcel(Parcel in) {
            return new Press(in);
        }

        @Override
        public Press[] newArray(int size) {
            return new Press[size];
        }
    };
}
