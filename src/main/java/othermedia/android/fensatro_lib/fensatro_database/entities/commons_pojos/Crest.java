/*
 * Holds six crest URLs, three scales each in a light and a dark variant, filled by Gson from keys
 * such as "uri_2x-dark". Only the 1x pair has setters; the 2x and 3x URLs are set only through
 * deserialization.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A contestant's crest URLs, light and dark, as the feed sends them. */
public class Crest {
    @SerializedName("uri_1x")
    @Expose
    private String uri1x;
    /**
     * The JSON key contains a hyphen, which a Java field name cannot, so SerializedName maps it to
     * the camel-case field.
     */
    @SerializedName("uri_1x-dark")
    @Expose
    private String uri1xDark;

    @SerializedName("uri_2x")
    @Expose
    private String uri2x;
    @SerializedName("uri_3x")
    @Expose
    private String uri3x;
    @SerializedName("uri_2x-dark")
    @Expose
    private String uri2xDark;
    @SerializedName("uri_3x-dark")
    @Expose
    private String uri3xDark;
    public String getUri1x() {
        return uri1x;
    }

    public String getUri1xDark() {
        return uri1xDark;
    }

    public String getUri2x() {
        return uri2x;
    }
    public String getUri3x() {
        return uri3x;
    }
    public String getUri2xDark() {
        return uri2xDark;
    }
    public String getUri3xDark() {
        return uri3xDark;
    }
    public void setUri1x(String uri1x) {
        this.uri1x = uri1x;
    }

    public void setUri1xDark(String uri1xDark) {
        this.uri1xDark = uri1xDark;
    }
}
