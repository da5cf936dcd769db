package othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the club's own teams. It is stored inside MetaconfigurationFeed's list, not as a table
 * of its own.
 */
public class OurTeam {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
