package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A player's position term: its name heads the squad groups and its abbreviation labels the
 * lineup predictor. Serializable, because Person writes it with Parcel.writeValue.
 */
public class FieldCcPlayerPosition implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("field_cc_abbreviation")
    @Expose
    private String fieldCcAbbreviation;

    public String getName() {
        return name;
    }

    public String getFieldCcAbbreviation() {
        return fieldCcAbbreviation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFieldCcAbbreviation(String fieldCcAbbreviation) {
        this.fieldCcAbbreviation = fieldCcAbbreviation;
    }
}
