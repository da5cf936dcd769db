/*
 * Gson reads the inspect response into this object, and Room keeps it as one row keyed by
 * username. Every claim is held as text, whatever its JSON type, so any date or flag must be
 * parsed by the caller. The class has only getters; nothing here changes a value after it is read.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sso;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The claims of an access token, as the SSO inspect endpoint returns them; one Room row per
 * username. The xmlsoap fields hold the standard identity claims named by URI.
 */
@Entity
public class InspectAuthToken {

    /**
     * A response without "username" cannot be stored, because Room makes this key column NOT NULL.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/name")
    @Expose
    private String httpSchemasXmlsoapOrgWs200505IdentityClaimsName;

    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier")
    @Expose
    private String httpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier;

    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/emailaddress")
    @Expose
    private String httpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("forename")
    @Expose
    private String forename;

    @SerializedName("middle_names")
    @Expose
    private String middleNames;

    @SerializedName("surname")
    @Expose
    private String surname;

    @SerializedName("formal_name")
    @Expose
    private String formalName;

    /**
     * A plain column kept apart from the username key; two rows may carry the same id.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/gender")
    @Expose
    private String httpSchemasXmlsoapOrgWs200505IdentityClaimsGender;

    @SerializedName("age_range")
    @Expose
    private String ageRange;

    /**
     * Held as raw text; no date format is enforced or checked here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("last_modified")
    @Expose
    private String lastModified;

    @SerializedName("ext_acc_shop")
    @Expose
    private String extAccShop;

    @SerializedName("ext_acc_ticketing")
    @Expose
    private String extAccTicketing;

    /**
     * Declared as String although such claims may arrive as JSON booleans or numbers. Gson's
     * string adapter turns true into "true" and a number into its text, so callers must compare or
     * parse text.
     */
    @SerializedName("has_address")
    @Expose
    private String hasAddress;

    @SerializedName("has_phone")
    @Expose
    private String hasPhone;

    @SerializedName("profile_state")
    @Expose
    private String profileState;

    @SerializedName("club")
    @Expose
    private String club;

    @SerializedName("tenant_id")
    @Expose
    private String tenantId;

    /**
     * With iat and exp, these are the standard token claims for not-before, issued-at and expiry,
     * kept as text.
     */
    @SerializedName("nbf")
    @Expose
    private String nbf;

    @SerializedName("iat")
    @Expose
    private String iat;

    @SerializedName("iss")
    @Expose
    private String iss;

    @SerializedName("aud")
    @Expose
    private String aud;

    @SerializedName("exp")
    @Expose
    private String exp;

    /**
     * Each getter returns the stored value unchanged, which is null when the claim was missing
     * from the response.
     */
    public String getUsername() {
        return username;
    }

    public String getHttpSchemasXmlsoapOrgWs200505IdentityClaimsName() {
        return httpSchemasXmlsoapOrgWs200505IdentityClaimsName;
    }

    public String getHttpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier() {
        return httpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier;
    }

    public String getHttpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress() {
        return httpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress;
    }

    public String getTitle() {
        return title;
    }

    public String getForename() {
        return forename;
    }

    public String getMiddleNames() {
        return middleNames;
    }

    public String getSurname() {
        return surname;
    }

    public String getFormalName() {
        return formalName;
    }

    public String getId() {
        return id;
    }

    public String getHttpSchemasXmlsoapOrgWs200505IdentityClaimsGender() {
        return httpSchemasXmlsoapOrgWs200505IdentityClaimsGender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String getDob() {
        return dob;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getExtAccShop() {
        return extAccShop;
    }

    public String getExtAccTicketing() {
        return extAccTicketing;
    }

    public String getHasAddress() {
        return hasAddress;
    }

    public String getHasPhone() {
        return hasPhone;
    }

    public String getProfileState() {
        return profileState;
    }

    public String getClub() {
        return club;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getNbf() {
        return nbf;
    }

    public String getIat() {
        return iat;
    }

    public String getIss() {
        return iss;
    }

    public String getAud() {
        return aud;
    }

    /**
     * Text, so parse it before comparing with the clock. For example, "1700000000" becomes
     * 1700000000 seconds, which times 1000 can be compared with System.currentTimeMillis().
     */
    public String getExp() {
        return exp;
    }
}
