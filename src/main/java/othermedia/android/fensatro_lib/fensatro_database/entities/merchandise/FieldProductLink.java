/*
 * Holds a product link's title and address mapped from JSON by Gson; FieldMerchandiseItem uses its
 * hash code when hashing an item.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FieldProductLink {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("uri")
    @Expose
    private String uri;

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Appends title then uri; HashCodeBuilder accepts null values, so a link with either field
     * unset still hashes, and links with equal title and uri give equal hashes.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(title);
        builder.append(uri);
        return builder.toHashCode();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
