/*
 * Holds one sponsor entry that Gson reads from JSON: a link plus three URI strings under the keys
 * uri_1x, uri_2x and uri_3x. The getters and setters only read and write the fields. equals and
 * hashCode both use the same four fields through the commons-lang builders. Two instances with
 * equal strings, or with nulls in the same places, therefore count as equal and produce the same
 * hash.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PrimarySponsor {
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
     * No-argument constructor so Gson can create an instance before it fills the annotated fields.
     */
    public PrimarySponsor() {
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
     * The order of fields in the builder does not change the result. A field added to the class
     * has to be appended both here and in hashCode, or equal objects could get different hashes.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof PrimarySponsor) {
            PrimarySponsor another=(PrimarySponsor)obj;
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
