/*
 * Serves as both a Gson model and a Room entity: the fields are read from the profile JSON keys
 * and kept as columns of one row. The boxed uid is the primary key, so one row is held per uid.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's club profile, keyed by uid. Its roles unlock role-based content, and are
 * stored in one column through StringListConverter.
 */
@Entity
public class ClubCastProfileFeed {

    /**
     * The key column is declared non-null, so a profile parsed from JSON without a uid leaves null
     * here and cannot be stored.
     */
    @SerializedName("uid")
    @Expose
    @PrimaryKey
    @NonNull
    private Integer uid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Starts as null rather than an empty list, and stays null when the JSON has no roles key, so
     * readers must allow for null.
     */
    @SerializedName("roles")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> roles = null;

    @NonNull
    public Integer getUid() {
        return uid;
    }

    public void setUid(@NonNull Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

}
