/*
 * Wraps one article image so Gson can read the nested "field_media_image" object and Room can
 * store it inline. Room stacks prefixes, so inside FieldHero the image's columns start with
 * "fieldHeroImage_fieldMediaImage_".
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

/** An image media entity: the image with its URLs per size. */
public class FieldImageMedia implements Serializable {

    @Expose
    @SerializedName("field_media_image")
    @Embedded(prefix = "fieldMediaImage_")
    private FieldMediaImage fieldMediaImage;

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
