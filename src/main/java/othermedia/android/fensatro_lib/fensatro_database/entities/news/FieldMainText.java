package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The text of a textarea block: the markup and the name of its format. */
public class FieldMainText {

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("format")
    private String format;

    public String getValue() {
        return value;
    }

    public String getFormat() {
        return format;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
