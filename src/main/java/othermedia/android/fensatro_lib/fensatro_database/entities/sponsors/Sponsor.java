package othermedia.android.fensatro_lib.fensatro_database.entities.sponsors;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A club sponsor: its level ("Primary", "Secondary"), its logo and the page its logo opens. Held
 * in lists as JSON text, or embedded in a content reference's row under a prefix.
 */
public class Sponsor implements java.io.Serializable {

    @SerializedName("field_cc_sponsor_level")
    @Expose
    @Embedded(prefix = "fieldCcSponsorLevel_")
    private FieldCcSponsorLevel fieldCcSponsorLevel;

    @SerializedName("field_cc_sponsor_media")
    @Expose
    @Embedded(prefix = "fieldCcSponsorMedia_")
    private FieldCcSponsorMedia fieldCcSponsorMedia;

    @SerializedName("field_main_link")
    @Expose
    @Embedded(prefix = "fieldMainLink_")
    private FieldMainLink fieldMainLink;

    public FieldCcSponsorLevel getFieldCcSponsorLevel() {
        return fieldCcSponsorLevel;
    }

    public FieldCcSponsorMedia getFieldCcSponsorMedia() {
        return fieldCcSponsorMedia;
    }

    public FieldMainLink getFieldMainLink() {
        return fieldMainLink;
    }

    public void setFieldCcSponsorLevel(FieldCcSponsorLevel fieldCcSponsorLevel) {
        this.fieldCcSponsorLevel = fieldCcSponsorLevel;
    }

    public void setFieldCcSponsorMedia(FieldCcSponsorMedia fieldCcSponsorMedia) {
        this.fieldCcSponsorMedia = fieldCcSponsorMedia;
    }

    public void setFieldMainLink(FieldMainLink fieldMainLink) {
        this.fieldMainLink = fieldMainLink;
    }
}
