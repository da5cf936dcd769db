/*
 * Holds an event's text body and its format name, read from the "value" and "format" JSON keys,
 * with value-based equality so that Event.equals and Event.hashCode compare events by text
 * content.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FieldCcEventText {

	@Expose
    @SerializedName("value")
    private String value;

	@Expose
    @SerializedName("format")
    private String format;

	public String getFormat() {
        return format;
    }

	public String getValue() {
        return value;
    }

	public void setFormat(String format) {
        this.format = format;
    }

	public void setValue(String value) {
        this.value = value;
    }

	/**
	 * Appends format before value, the same order equals uses, so equal instances always produce
	 * equal hashes; with both fields null the result is 17×37×37 = 23273.
	 */
	@Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append( this.format );
		hashCodeBuilder.append( this.value );
        return hashCodeBuilder.toHashCode();
    }

	/**
	 * The instanceof test also returns false for null. EqualsBuilder treats two null fields as
	 * equal, so two empty instances are equal, but one with a null format and one with an
	 * empty-string format are not.
	 */
	@Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FieldCcEventText) == false) {
            return false;
        }
        FieldCcEventText rhs = ((FieldCcEventText) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append( this.format, rhs.format );
		equalsBuilder.append( this.value, rhs.value );
        return equalsBuilder.isEquals();
    }

}
