package othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration;

import androidx.room.TypeConverters;

import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pairs one entitlement string with a list of role strings. It is stored inside Brivolix's list,
 * not as a table of its own.
 */
public class RoleBasedEntitlement {

    @SerializedName("entitlement")
    @Expose
    private String entitlement;

    @SerializedName("roles")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> roles = null;

    public String getEntitlement() {
        return entitlement;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

}
