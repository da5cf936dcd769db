/*
 * Wraps one FieldMediaImage read from the field_media_image key of a quiz question.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

/** The image of a quiz question. */
public class FieldCcQuizMedia {

    /**
     * When Room embeds it, the prefix keeps the image's columns apart from the rest of the row, as
     * fieldMediaImage_… columns.
     */
    @SerializedName("field_media_image")
    @Expose
    @Embedded(prefix = "fieldMediaImage_")
    private FieldMediaImage fieldMediaImage;

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
