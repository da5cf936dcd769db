package othermedia.android.fensatro_lib.fensatro_database.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a push preferences update: the device's preferences, each a name with its tags.
 */
public class NotificationPreferences {

    @SerializedName("preferences")
    @Expose
    private List<Preference> preferences;

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }
}
