package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A content item's URL path, embedded in its row as path_alias. */
public class Path {
    @SerializedName("alias")
    @Expose
    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
