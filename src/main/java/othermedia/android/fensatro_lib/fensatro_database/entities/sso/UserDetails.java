/*
 * Holds one user's SSO profile as both a Gson model and a Room entity. Gson fills each field from
 * the JSON key named in its @SerializedName, and Room stores the same fields as the columns of one
 * row keyed by id. Nothing is parsed or checked here: timestamps, the date of birth and every
 * other text value stay the strings the JSON carried. The flags stay boxed, so a missing key reads
 * back as null rather than false. Room reaches the private fields through the getter and setter
 * pairs.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sso;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's SSO profile, as the user endpoints return it; one Room row per user id.
 */
@Entity
public class UserDetails {

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Kept as the raw text of "last_modified_utc". No date parsing happens here, so any comparison
     * or formatting is left to whoever reads the field.
     */
    @SerializedName("last_modified_utc")
    @Expose
    private String lastModifiedUtc;

    @SerializedName("registered_on_utc")
    @Expose
    private String registeredOnUtc;

    /**
     * Boxed Boolean: Gson leaves it null when "enabled" is absent from the JSON, and Room stores
     * that null, so callers must tell null apart from false.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    @SerializedName("has_password")
    @Expose
    private Boolean hasPassword;

    @SerializedName("email_confirmed")
    @Expose
    private Boolean emailConfirmed;

    /**
     * The two opt-in flags are separate keys and separate columns. Each can be true, false or null
     * on its own, and a null from an absent key is a different value from false.
     */
    @SerializedName("opt_in_affiliates_comms")
    @Expose
    private Boolean optInAffiliatesComms;

    @SerializedName("opt_in_club_comms")
    @Expose
    private Boolean optInClubComms;

    @SerializedName("vat_id")
    @Expose
    private String vatId;

    /**
     * Stored exactly as the JSON key "dni" gives it; the class does no validation of its format.
     */
    @SerializedName("dni")
    @Expose
    private String dni;

    @SerializedName("language_code")
    @Expose
    private String languageCode;

    @SerializedName("organisation")
    @Expose
    private String organisation;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("land_line")
    @Expose
    private String landLine;

    /**
     * Each address part maps one to one onto its own key and column. Nothing here joins them into
     * a single line, and any of them may be null independently of the others.
     */
    @SerializedName("address_postcode")
    @Expose
    private String addressPostcode;

    @SerializedName("address_country")
    @Expose
    private String addressCountry;

    @SerializedName("address_city")
    @Expose
    private String addressCity;

    @SerializedName("address_town")
    @Expose
    private String addressTown;

    @SerializedName("address_line_three")
    @Expose
    private String addressLineThree;

    @SerializedName("address_line_two")
    @Expose
    private String addressLineTwo;

    @SerializedName("address_line_one")
    @Expose
    private String addressLineOne;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("age_range")
    @Expose
    private String ageRange;

    /**
     * Held as text, not a date type, so Room needs no type converter for it. Its format is
     * whatever the JSON holds.
     */
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("formal_name")
    @Expose
    private String formalName;

    @SerializedName("initials")
    @Expose
    private String initials;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("surname")
    @Expose
    private String surname;

    @SerializedName("middle_names")
    @Expose
    private String middleNames;

    @SerializedName("forename")
    @Expose
    private String forename;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("club_short_name")
    @Expose
    private String clubShortName;

    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getLastModifiedUtc() {
        return lastModifiedUtc;
    }

    public void setLastModifiedUtc(String lastModifiedUtc) {
        this.lastModifiedUtc = lastModifiedUtc;
    }

    public String getRegisteredOnUtc() {
        return registeredOnUtc;
    }

    public void setRegisteredOnUtc(String registeredOnUtc) {
        this.registeredOnUtc = registeredOnUtc;
    }

    /**
     * Returns the boxed value. Unboxing it into a boolean for a row whose JSON had no "enabled"
     * key throws NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public Boolean getEmailConfirmed() {
        return emailConfirmed;
    }

    public void setEmailConfirmed(Boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    public Boolean getOptInAffiliatesComms() {
        return optInAffiliatesComms;
    }

    public void setOptInAffiliatesComms(Boolean optInAffiliatesComms) {
        this.optInAffiliatesComms = optInAffiliatesComms;
    }

    public Boolean getOptInClubComms() {
        return optInClubComms;
    }

    public void setOptInClubComms(Boolean optInClubComms) {
        this.optInClubComms = optInClubComms;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLandLine() {
        return landLine;
    }

    public void setLandLine(String landLine) {
        this.landLine = landLine;
    }

    public String getAddressPostcode() {
        return addressPostcode;
    }

    public void setAddressPostcode(String addressPostcode) {
        this.addressPostcode = addressPostcode;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public String getAddressLineThree() {
        return addressLineThree;
    }

    public void setAddressLineThree(String addressLineThree) {
        this.addressLineThree = addressLineThree;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFormalName() {
        return formalName;
    }

    public void setFormalName(String formalName) {
        this.formalName = formalName;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getMiddleNames() {
        return middleNames;
    }

    public void setMiddleNames(String middleNames) {
        this.middleNames = middleNames;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getClubShortName() {
        return clubShortName;
    }

    public void setClubShortName(String clubShortName) {
        this.clubShortName = clubShortName;
    }
}
