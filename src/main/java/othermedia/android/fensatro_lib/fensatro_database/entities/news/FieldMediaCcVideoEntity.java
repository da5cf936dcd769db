/*
 * Holds one video of the video platform as Gson reads it: the entry id that opens the player, and
 * a thumbnail image. When the class is embedded, the thumbnail's columns get the
 * "fieldCcThumbnailImage_" prefix.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;

/** A video of the video platform: its entry id, which opens the player, and its thumbnail. */
public class FieldMediaCcVideoEntity {

    /**
     * Null when the JSON has no "field_cc_entry_id" key, because Gson leaves the field unset. The
     * player can only be opened once this id is present.
     */
    @Expose
    @SerializedName("field_cc_entry_id")
    private String fieldCcEntryId;

    @Expose
    @SerializedName("field_cc_thumbnail_image")
    @Embedded(prefix = "fieldCcThumbnailImage_")
    private FieldMediaImage fieldCcThumbnailImage;

    public String getFieldCcEntryId() {
        return fieldCcEntryId;
    }

    public FieldMediaImage getFieldCcThumbnailImage() {
        return fieldCcThumbnailImage;
    }

    public void setFieldCcEntryId(String fieldCcEntryId) {
        this.fieldCcEntryId = fieldCcEntryId;
    }

    public void setFieldCcThumbnailImage(FieldMediaImage fieldCcThumbnailImage) {
        this.fieldCcThumbnailImage = fieldCcThumbnailImage;
    }
}
