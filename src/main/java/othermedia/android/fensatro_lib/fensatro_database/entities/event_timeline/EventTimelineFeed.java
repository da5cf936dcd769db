package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the event timeline: a piece of content (article, poll or quiz) and the time it was
 * published on the timeline. The content is flattened into prefixed columns of the row.
 */
@Entity
public class EventTimelineFeed {

    @Expose
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Epoch seconds; newer entries sort first.
     */
    @Expose
    @SerializedName("field_cc_publish_date")
    private Long fieldCcPublishDate;

    @Expose
    @SerializedName("field_cc_content_reference")
    @Embedded(prefix = "fieldCcContentReference_")
    private FieldCcContentReference fieldCcContentReference;

    public Long getId() {
        return id;
    }

    public Long getFieldCcPublishDate() {
        return fieldCcPublishDate;
    }

    public FieldCcContentReference getFieldCcContentReference() {
        return fieldCcContentReference;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFieldCcPublishDate(Long fieldCcPublishDate) {
        this.fieldCcPublishDate = fieldCcPublishDate;
    }

    public void setFieldCcContentReference(FieldCcContentReference fieldCcContentReference) {
        this.fieldCcContentReference = fieldCcContentReference;
    }
}
