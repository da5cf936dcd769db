/*
 * Wraps a sponsor's logo so Gson reads the nested object into a FieldMediaCcSponsor and Room
 * stores it inline. Inside Sponsor the prefixes stack, so the logo's columns start with
 * "fieldCcSponsorMedia_fieldMediaCcSponsor_".
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sponsors;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FieldMediaCcSponsor;

/** A sponsor's logo media entity: the image file with its URLs per size. */
public class FieldCcSponsorMedia implements java.io.Serializable {

    @SerializedName("field_media_cc_sponsor")
    @Expose
    @Embedded(prefix = "fieldMediaCcSponsor_")
    private FieldMediaCcSponsor fieldMediaCcSponsor;

    public FieldMediaCcSponsor getFieldMediaCcSponsor() {
        return fieldMediaCcSponsor;
    }

    public void setFieldMediaCcSponsor(FieldMediaCcSponsor fieldMediaCcSponsor) {
        this.fieldMediaCcSponsor = fieldMediaCcSponsor;
    }
}
