package othermedia.android.fensatro_lib.fensatro_database.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One named push preference and the tags the device subscribes to under it.
 */
public class Preference {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tags")
    @Expose
    private List<String> tags;

    public Preference(String name, List<String> tags) {
        this.name = name;
        this.tags = tags;
    }
}
