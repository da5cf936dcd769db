package othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration;

import androidx.room.TypeConverters;

import app.converters.RoleBasedEntitlementListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Embedded into MetaconfigurationFeed, so its only field becomes the column
 * brivolix_roleBasedEntitlements. That column holds the whole list through its converter.
 */
public class Brivolix {

    @SerializedName("roleBasedEntitlements")
    @Expose
    @TypeConverters(RoleBasedEntitlementListConverter.class)
    private List<RoleBasedEntitlement> roleBasedEntitlements = null;

    public List<RoleBasedEntitlement> getRoleBasedEntitlements() {
        return roleBasedEntitlements;
    }

    public void setRoleBasedEntitlements(List<RoleBasedEntitlement> roleBasedEntitlements) {
        this.roleBasedEntitlements = roleBasedEntitlements;
    }

}
