/*
 * Describes one question with its choices and media, as Gson reads it from JSON; it has no @Entity
 * of its own, so its Room annotations apply only when an entity embeds it. The choice list is
 * packed into one column by FieldCcChoiceListConverter. Both media objects are flattened into
 * columns with distinct prefixes. The accessors only get and set fields.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import converters.FieldCcChoiceListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldImageMedia;

public class FieldCcQuestion {

    /**
     * Here created is a Long, unlike the Integer created fields of the other classes, so values
     * beyond the int range still fit.
     */
    @SerializedName("created")
    @Expose
    private Long created;

    @SerializedName("field_cc_choices")
    @Expose
    @TypeConverters(FieldCcChoiceListConverter.class)
    private List<FieldCcChoice> fieldCcChoices = null;

    @SerializedName("field_cc_label")
    @Expose
    private String fieldCcLabel;
    /**
     * The two embedded media objects use different column prefixes, so any fields they share by
     * name land in separate columns.
     */
    @SerializedName("field_cc_quiz_media")
    @Expose
    @Embedded(prefix = "field_cc_quiz_media_")
    private FieldCcQuizMedia fieldCcQuizMedia;
    @SerializedName("field_image_media")
    @Expose
    @Embedded(prefix = "fieldImageMedia_")
    private FieldImageMedia fieldImageMedia;

    /**
     * This id is a plain column and not a primary key, so nothing here rejects duplicate values.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public Long getCreated() {
        return created;
    }

    public List<FieldCcChoice> getFieldCcChoices() {
        return fieldCcChoices;
    }

    public String getFieldCcLabel() {
        return fieldCcLabel;
    }

    public FieldCcQuizMedia getFieldCcQuizMedia() {
        return fieldCcQuizMedia;
    }

    public FieldImageMedia getFieldImageMedia() {
        return fieldImageMedia;
    }

    public Long getId() {
        return id;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setFieldCcChoices(List<FieldCcChoice> fieldCcChoices) {
        this.fieldCcChoices = fieldCcChoices;
    }

    public void setFieldCcLabel(String fieldCcLabel) {
        this.fieldCcLabel = fieldCcLabel;
    }

    public void setFieldCcQuizMedia(FieldCcQuizMedia fieldCcQuizMedia) {
        this.fieldCcQuizMedia = fieldCcQuizMedia;
    }

    public void setFieldImageMedia(FieldImageMedia fieldImageMedia) {
        this.fieldImageMedia = fieldImageMedia;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
