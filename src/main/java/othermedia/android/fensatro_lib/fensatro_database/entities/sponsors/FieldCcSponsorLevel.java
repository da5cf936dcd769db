package othermedia.android.fensatro_lib.fensatro_database.entities.sponsors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A sponsor's level term; its name is "Primary" or "Secondary". */
public class FieldCcSponsorLevel implements java.io.Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
