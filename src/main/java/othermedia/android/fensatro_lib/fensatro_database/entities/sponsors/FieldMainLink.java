/*
 * Holds the JSON "uri" string. Embedded in Sponsor, it becomes the column "fieldMainLink_uri".
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sponsors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The page a sponsor's logo opens. */
public class FieldMainLink implements java.io.Serializable {

    @SerializedName("uri")
    @Expose
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
