package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A social media embed of a commentary event: the bundle names the network ("cc_twitter",
 * "cc_facebook", "cc_instagram") and sourceCode holds the embed markup. Both fields take part in
 * equals and hashCode, as Event compares it.
 */
public class FieldCcMedia {

	@Expose
    @SerializedName("bundle")
    private String bundle;

	@Expose
    @SerializedName("source_code")
    private String sourceCode;

	public String getBundle() {
        return bundle;
    }

	public String getSourceCode() {
        return sourceCode;
    }

	public void setBundle(String bundle) {
        this.bundle = bundle;
    }

	public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

	@Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append( this.bundle );
		hashCodeBuilder.append( this.sourceCode );
        return hashCodeBuilder.toHashCode();
    }

	@Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FieldCcMedia) == false) {
            return false;
        }
        FieldCcMedia rhs = ((FieldCcMedia) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append( this.bundle, rhs.bundle );
		equalsBuilder.append( this.sourceCode, rhs.sourceCode );
        return equalsBuilder.isEquals();
    }

}
