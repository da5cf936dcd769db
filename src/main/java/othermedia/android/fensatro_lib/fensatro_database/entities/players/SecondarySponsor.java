/*
 * Same shape as PrimarySponsor: a link and three URI strings that Gson maps from link, uri_1x,
 * uri_2x and uri_3x, with value-based equals and hashCode over those four fields. The instanceof
 * check in equals means an instance of this class never equals a PrimarySponsor, even when every
 * string matches.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class SecondarySponsor {

    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("uri_1x")
    @Expose
    private String uri1x;
    @SerializedName("uri_2x")
    @Expose
    private String uri2x;
    @SerializedName("uri_3x")
    @Expose
    private String uri3x;

    /**
     * Gson needs this no-argument constructor to build the object before it sets the fields.
     */
    public SecondarySponsor() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUri1x() {
        return uri1x;
    }

    public void setUri1x(String uri1x) {
        this.uri1x = uri1x;
    }

    public String getUri2x() {
        return uri2x;
    }

    public void setUri2x(String uri2x) {
        this.uri2x = uri2x;
    }

    public String getUri3x() {
        return uri3x;
    }

    public void setUri3x(String uri3x) {
        this.uri3x = uri3x;
    }
    /**
     * EqualsBuilder treats two null fields as equal. A field added later has to go into both this
     * method and hashCode, so that equal objects still produce the same hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof SecondarySponsor) {
            SecondarySponsor another=(SecondarySponsor)obj;
            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(link,another.link);
            equalsBuilder.append(uri2x,another.uri2x);
            equalsBuilder.append(uri1x,another.uri1x);
            equalsBuilder.append(uri3x,another.uri3x);
            return equalsBuilder.isEquals();
        }else
            return false;
    }
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(link);
        hashCodeBuilder.append(uri2x);
        hashCodeBuilder.append(uri1x);
        hashCodeBuilder.append(uri3x);
        return hashCodeBuilder.toHashCode();
    }
}
