package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A player's biography text. Serializable, because Person writes it with Parcel.writeValue. */
public class FieldCcBio implements Serializable {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
