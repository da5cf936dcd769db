/*
 * Wraps a player's portrait so Gson can read the nested "field_media_image" object into a
 * FieldMediaImage.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

/**
 * A player's portrait media entity. Serializable, because Person writes it with
 * Parcel.writeValue.
 */
public class FieldCcProfileImage implements Serializable {

    /**
     * Serializing this object also serializes this field. FieldMediaImage must therefore stay
     * Serializable, or writing the owning Person fails with NotSerializableException.
     */
    @SerializedName("field_media_image")
    @Expose
    private FieldMediaImage fieldMediaImage;

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }
}
