/*
 * Holds four strings that Gson fills from the id, name, title and target keys, or that code sets
 * through the setters. equals and hashCode cover exactly these four fields, so two instances with
 * the same values compare equal and hash alike.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The video feed's own description. VideoSectionFeed stores it flattened into feedMetaData_
 * columns and compares it as part of the feed.
 */
public class FeedMetaData {

    /**
     * Every field is a nullable String; a key missing from the JSON leaves it null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("target")
    @Expose
    private String target;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Same instance is equal at once, anything that isn't a FeedMetaData is unequal, and otherwise
     * EqualsBuilder compares the four fields pairwise, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FeedMetaData)) {
            return false;
        }
        FeedMetaData rhs = ((FeedMetaData) other);
        EqualsBuilder equality = new EqualsBuilder();
        equality.append(id, rhs.id);
        equality.append(name, rhs.name);
        equality.append(title, rhs.title);
        equality.append(target, rhs.target);
        return equality.isEquals();
    }

    /**
     * Appends the same four fields as equals, in the same order, so equal objects hash alike; a
     * field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(id);
        hash.append(name);
        hash.append(title);
        hash.append(target);
        return hash.toHashCode();
    }

}
