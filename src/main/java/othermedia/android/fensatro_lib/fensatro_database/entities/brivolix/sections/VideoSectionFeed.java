/*
 * Stores one video section feed as a Room row keyed by its id, parsed from JSON by Gson. Feed
 * metadata is flattened into columns prefixed feedMetaData_. SectionListConverter turns the
 * section list into a single column and back again when the row is read. Equality and hashing look
 * only at the sections and the metadata, not at the id.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.SectionListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class VideoSectionFeed {


    @SerializedName("feedMetaData")
    @Expose
    @Embedded(prefix = "feedMetaData_")
    private FeedMetaData feedMetaData;
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @NonNull
    private String id;
    @SerializedName("sections")
    @Expose
    @TypeConverters(SectionListConverter.class)
    private List<Section> sections = null;


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof VideoSectionFeed) == false) {
            return false;
        }
        VideoSectionFeed rhs = ((VideoSectionFeed) other);
        // Two feeds with different ids but the same sections and metadata compare equal. hashCode
        // appends the same two fields, which keeps equal feeds on equal hashes.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(sections, rhs.sections);
        builder.append(feedMetaData, rhs.feedMetaData);
        return builder.isEquals();
    }

    public FeedMetaData getFeedMetaData() {
        return feedMetaData;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public List<Section> getSections() {
        return sections;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(sections);
        hcb.append(feedMetaData);
        return hcb.toHashCode();
    }

    public void setFeedMetaData(FeedMetaData feedMetaData) {
        this.feedMetaData = feedMetaData;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

}
