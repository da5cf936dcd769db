/*
 * Bundles one item from a sections response: its id plus the media, publication and metadata
 * objects read from nested JSON. equals and hashCode combine the id with the nested objects' own
 * equals and hashCode, so item equality depends on how each of those classes compares.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ItemDatum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("mediaData")
    @Expose
    private MediaData mediaData;
    @SerializedName("publicationData")
    @Expose
    private PublicationData publicationData;
    @SerializedName("metaData")
    @Expose
    private MetaData metaData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public PublicationData getPublicationData() {
        return publicationData;
    }

    public void setPublicationData(PublicationData publicationData) {
        this.publicationData = publicationData;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ItemDatum)) {
            return false;
        }
        ItemDatum rhs = ((ItemDatum) other);
        EqualsBuilder equality = new EqualsBuilder();
        equality.append(id, rhs.id);
        // Nested objects are compared with their own equals; because MetaData leaves out its
        // category fields, two items that differ only in category still count as equal.
        equality.append(publicationData, rhs.publicationData);
        equality.append(mediaData, rhs.mediaData);
        equality.append(metaData, rhs.metaData);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals. Only that shared set of fields matters for
        // the equals and hashCode contract, not the order in which they are appended.
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(id);
        hash.append(publicationData);
        hash.append(mediaData);
        hash.append(metaData);
        return hash.toHashCode();
    }

}
