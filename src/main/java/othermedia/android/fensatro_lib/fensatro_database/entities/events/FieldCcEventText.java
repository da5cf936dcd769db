package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import r7.a_2;
import r7.b;

/**
 * Both fields take part in equals and hashCode. Keep the two lists in step so equal texts hash
 * alike.
 */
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

	@Override
    public int hashCode() {
        b hashCodeBuilder = new b();
		hashCodeBuilder.c( this.format );
		hashCodeBuilder.c( this.value );
        return hashCodeBuilder.a;
    }

	@Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FieldCcEventText) == false) {
            return false;
        }
        FieldCcEventText rhs = ((FieldCcEventText) other);
        a_2 equalsBuilder = new a_2();
		// Either field may be null when its key is absent from the JSON.
		equalsBuilder.b( this.format, rhs.format );
		equalsBuilder.b( this.value, rhs.value );
        return equalsBuilder.a;
    }

}
