/*
 * Holds one live entry read from JSON by Gson: whether it is live, its entitlement strings, a type
 * and an entry id. The @SerializedName keys match the JSON fields, and @Expose lets a Gson that
 * requires that annotation map them. equals and hashCode compare all four fields, so two entries
 * read from identical JSON are equal.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Live {

    @SerializedName("isLive")
    @Expose
    private Boolean isLive;
    @SerializedName("entitlement")
    @Expose
    private List<String> entitlement = new ArrayList<String>();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("entryId")
    @Expose
    private String entryId;

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public List<String> getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(List<String> entitlement) {
        this.entitlement = entitlement;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Live)) {
            return false;
        }
        Live rhs = ((Live) other);
        EqualsBuilder equality = new EqualsBuilder();
        // List equality depends on order, so entitlements [a, b] and [b, a] are not equal.
        equality.append(isLive, rhs.isLive);
        equality.append(entitlement, rhs.entitlement);
        equality.append(type, rhs.type);
        equality.append(entryId, rhs.entryId);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(isLive);
        hash.append(entitlement);
        hash.append(type);
        hash.append(entryId);
        return hash.toHashCode();
    }

}
