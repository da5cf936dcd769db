/*
 * Wraps one FieldMediaImage read from the field_media_image key.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An item's image: the media image with its URLs per size. */
public class FieldImage {
    /**
     * The prefix names the image's columns fieldMediaImage_… when Room embeds it, so they don't
     * clash with other columns of the owning row.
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
