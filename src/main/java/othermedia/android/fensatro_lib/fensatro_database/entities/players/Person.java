/*
 * Holds one player or staff member as Gson reads it from JSON, offers a getter and setter for each
 * field, and moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one fixed field order, so the two must always change together. Three dates
 * arrive as numbers and become LocalDateTime on request, and the results sit in ignored fields
 * that the parcel does not carry. The age method builds on the birth date getter, and
 * getFieldCcExternalId falls back to id when no external id is set.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;
import androidx.room.TypeConverters;

import app.converters.SerializableStubOne;
import app.converters.SponsorListConverter;
import app.converters.StringListConverter;
import app.countdown.DateTimeUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.threeten.bp.LocalDateTime;

import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

/**
 * Player or staff record read from JSON by Gson and passed between components as a Parcelable.
 * Positions are plain strings, so the constants below only match values spelled and cased exactly
 * like them.
 */
public class Person implements Parcelable {
    @Ignore
    public static final String NONE = "none";
    @Ignore
    public static final String POSITION_ATTACKER = "Attacker";
    @Ignore
    public static final String POSITION_DEFENDER = "Defender";
    @Ignore
    public static final String POSITION_FORWARD = "Forward";
    @Ignore
    public static final String POSITION_GOALKEEPER = "Goalkeeper";
    @Ignore
    public static final String POSITION_MANAGER = "Manager";
    @Ignore
    public static final String POSITION_MIDFIELDER = "Midfielder";
    /**
     * Unlike the capitalised positions, this value and NONE are lower case, so a check against
     * them has to use that case.
     */
    @Ignore
    public static final String POSITION_OTHER = "other";
    @Ignore
    public static final String POSITION_COACHING_STUFF = "Coaching Staff";

    /**
     * Room cannot put a List in one column, so SponsorListConverter does it wherever Room maps
     * these fields. The list starts null, not empty.
     */
    @SerializedName("cc_sponsor_list")
    @TypeConverters(SponsorListConverter.class)
    @Expose
    private List<Sponsor> ccSponsorList = null;
    /**
     * Player flags come as a list of strings that StringListConverter stores in one column. The
     * list stays null until Gson or the setter fills it.
     */
    @SerializedName("field_cc_player_flag")
    @TypeConverters(StringListConverter.class)
    @Expose
    private List<String> field_cc_player_flag = null;
    /**
     * The JSON key field_cc_player_bio fills a list of FieldCcPlayerBioContent elements that
     * SerializableStubOne converts for Room. It is a separate field from fieldCcBio below.
     */
    @SerializedName("field_cc_player_bio")
    @TypeConverters(SerializableStubOne.class)
    @Expose
    private List<FieldCcPlayerBioContent> fieldCcPlayerBioContents = null;
    @SerializedName("cc_country_flag")
    @Expose
    private String cc_country_flag;
    /**
     * Boxed Integer, so a record whose JSON lacks changed or created keeps null here rather than
     * 0.
     */
    @SerializedName("changed")
    @Expose
    private Integer changed;
    @SerializedName("created")
    @Expose
    private Integer created;
    @Expose
    private Integer position_display_order;
    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;
    @SerializedName("field_cc_bio")
    @Expose
    private FieldCcBio fieldCcBio;
    /**
     * The three dates arrive as numbers. The LocalDateTime getters below convert them through
     * DateTimeUtils.toLocalDateTime2.
     */
    @SerializedName("field_cc_date_of_birth")
    @Expose
    private Double fieldCcDateOfBirth;
    @SerializedName("field_cc_date_signed")
    @Expose
    private Double fieldCcDateSigned;
    @SerializedName("field_cc_debut_date")
    @Expose
    private Double fieldCcDebutDate;
    /**
     * The raw field stays null even while getFieldCcExternalId reports id instead. writeToParcel
     * sends the raw field, so the fallback is worked out again after unparceling.
     */
    @SerializedName("field_cc_external_id")
    @Expose
    private String fieldCcExternalId;
    @SerializedName("field_cc_first_name")
    @Expose
    private String fieldCcFirstName;
    @SerializedName("field_cc_foot")
    @Expose
    private String fieldCcFoot;
    @SerializedName("field_cc_height")
    @Expose
    private String fieldCcHeight;
    @SerializedName("field_cc_last_name")
    @Expose
    private String fieldCcLastName;
    @SerializedName("field_cc_legacy_id")
    @Expose
    private String fieldCcLegacyId;
    @SerializedName("field_cc_nationality")
    @Expose
    private String fieldCcNationality;
    /**
     * Gson fills an Object field with whatever JSON shape arrives: a String, Double, Boolean, map
     * or list. Callers must check the runtime type before using it.
     */
    @SerializedName("field_cc_nickname")
    @Expose
    private Object fieldCcNickname;
    @SerializedName("field_cc_number")
    @Expose
    private Integer fieldCcNumber;
    /**
     * The position as a plain string. The structured fieldCcPlayerPosition further down is read
     * and stored separately, and nothing here keeps the two in step.
     */
    @SerializedName("field_cc_position")
    @Expose
    private String fieldCcPosition;
    @SerializedName("field_cc_profile_image")
    @Expose
    private FieldCcProfileImage fieldCcProfileImage;
    @SerializedName("field_cc_shop_link")
    @Expose
    private FieldCcShopLink fieldCcShopLink;
    /**
     * Like fieldCcNickname, this flag and the social and playlist fields below are typed Object
     * and keep whatever JSON shape Gson produced.
     */
    @SerializedName("field_cc_show_social_share_block")
    @Expose
    private Object fieldCcShowSocialShareBlock;
    @SerializedName("field_cc_social_facebook")
    @Expose
    private Object fieldCcSocialFacebook;
    @SerializedName("field_cc_social_instagram")
    @Expose
    private Object fieldCcSocialInstagram;
    @SerializedName("field_cc_social_snapchat")
    @Expose
    private Object fieldCcSocialSnapchat;
    @SerializedName("field_cc_social_spotify")
    @Expose
    private Object fieldCcSocialSpotify;
    @SerializedName("field_cc_social_twitter")
    @Expose
    private Object fieldCcSocialTwitter;
    @SerializedName("field_cc_social_youtube")
    @Expose
    private Object fieldCcSocialYoutube;
    @SerializedName("field_cc_spotify_playlist_link")
    @Expose
    private Object fieldCcSpotifyPlaylistLink;
    @SerializedName("field_cc_team")
    @Expose
    private FieldCcTeam fieldCcTeam;
    @SerializedName("field_cc_weight")
    @Expose
    private String fieldCcWeight;
    /**
     * id also serves as the fallback value for getFieldCcExternalId.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("field_cc_player_position")
    @Expose
    private FieldCcPlayerPosition fieldCcPlayerPosition;
    @SerializedName("field_cc_sponsor")
    @Expose
    private FieldCcSponsor fieldCcSponsor;

    /**
     * Only the LocalDateTime getters fill these three caches. writeToParcel leaves them out, so a
     * copy made from a parcel starts with null caches and refills them from the Double fields on
     * the first getter call.
     */
    @Ignore
    LocalDateTime dateofbirthLocaldataTime;
    @Ignore
    LocalDateTime dateSignedLocaldataTime;
    @Ignore
    LocalDateTime debutLocaldataTime;

    /**
     * Gson uses this no-arg constructor when it exists, so the field initialisers run and the
     * three lists start as null.
     */
    public Person() {
    }

    /**
     * Rebuilds a Person from a parcel produced by writeToParcel. Each readValue returns null where
     * a null was written, so every field may come back null.
     */
    public Person(Parcel in) {
        // Reads must follow writeToParcel's order one for one. readValue reads a type tag before
        // each value, so a swap between two fields of the same type goes unnoticed: swapping
        // changed and created here would silently exchange the two numbers. A swap between an
        // Integer slot and a String slot fails the cast with a ClassCastException.
        changed = ((Integer) in.readValue((Integer.class.getClassLoader())));
        created = ((Integer) in.readValue((Integer.class.getClassLoader())));
        position_display_order = ((Integer) in.readValue((Integer.class.getClassLoader())));
        defaultLangcode = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        fieldCcBio = ((FieldCcBio) in.readValue((FieldCcBio.class.getClassLoader())));
        fieldCcDateOfBirth = ((Double) in.readValue((Double.class.getClassLoader())));
        fieldCcDateSigned = ((Double) in.readValue((Double.class.getClassLoader())));
        fieldCcDebutDate = ((Double) in.readValue((Double.class.getClassLoader())));
        fieldCcExternalId = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcFirstName = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcFoot = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcHeight = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcLastName = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcLegacyId = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcNationality = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcNickname = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcNumber = ((Integer) in.readValue((Integer.class.getClassLoader())));
        fieldCcPosition = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcProfileImage = ((FieldCcProfileImage) in.readValue((FieldCcProfileImage.class.getClassLoader())));
        fieldCcShopLink = ((FieldCcShopLink) in.readValue((Object.class.getClassLoader())));
        fieldCcShowSocialShareBlock = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialFacebook = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialInstagram = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialSnapchat = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialSpotify = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialTwitter = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSocialYoutube = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcSpotifyPlaylistLink = ((Object) in.readValue((Object.class.getClassLoader())));
        fieldCcTeam = ((FieldCcTeam) in.readValue((FieldCcTeam.class.getClassLoader())));
        fieldCcWeight = ((String) in.readValue((String.class.getClassLoader())));
        id = ((String) in.readValue((String.class.getClassLoader())));
        langcode = ((String) in.readValue((String.class.getClassLoader())));
        name = ((String) in.readValue((String.class.getClassLoader())));
        status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        type = ((String) in.readValue((String.class.getClassLoader())));
        userId = ((String) in.readValue((String.class.getClassLoader())));
        uuid = ((String) in.readValue((String.class.getClassLoader())));
        fieldCcPlayerPosition = ((FieldCcPlayerPosition) in.readValue((FieldCcPlayerPosition.class.getClassLoader())));
        fieldCcSponsor = ((FieldCcSponsor) in.readValue((FieldCcSponsor.class.getClassLoader())));
        // readValue rebuilds a written List and reads each element again with readValue. The cast
        // to List<Sponsor> is unchecked and holds only because writeToParcel put the sponsor list
        // in this slot.
        ccSponsorList = ((List<Sponsor>) in.readValue((Sponsor.class.getClassLoader())));
        field_cc_player_flag = ((List<String>) in.readValue((String.class.getClassLoader())));
        fieldCcPlayerBioContents = ((List<FieldCcPlayerBioContent>) in.readValue((FieldCcPlayerBioContent.class.getClassLoader())));
        // cc_country_flag is the last value both written and read. A field added after it must be
        // appended to both methods at the same place.
        cc_country_flag = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Returns the stored list itself, or null when no sponsors were sent.
     */
    public List<Sponsor> getCcSponsorList() {
        return ccSponsorList;
    }

    public String getCc_country_flag() {
        return cc_country_flag;
    }

    public Integer getChanged() {
        return changed;
    }

    public Integer getCreated() {
        return created;
    }

    /**
     * Recomputed on every call while fieldCcDateSigned is set. When it is null, the last computed
     * value, or null if none, is returned.
     */
    public LocalDateTime getDateSignedLocaldataTime() {
        if (fieldCcDateSigned != null) {
            this.dateSignedLocaldataTime = DateTimeUtils.toLocalDateTime2(fieldCcDateSigned);
        }
        return dateSignedLocaldataTime;
    }

    /**
     * Same caching rule as getDateSignedLocaldataTime, driven by fieldCcDateOfBirth.
     */
    public LocalDateTime getDateofbirthLocaldataTime() {
        if (fieldCcDateOfBirth != null) {
            this.dateofbirthLocaldataTime = DateTimeUtils.toLocalDateTime2(fieldCcDateOfBirth);
        }
        return dateofbirthLocaldataTime;
    }

    /**
     * Same caching rule as getDateSignedLocaldataTime, driven by fieldCcDebutDate.
     */
    public LocalDateTime getDebutLocaldataTime() {
        if (fieldCcDebutDate != null) {
            this.debutLocaldataTime = DateTimeUtils.toLocalDateTime2(fieldCcDebutDate);
        }
        return debutLocaldataTime;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public FieldCcBio getFieldCcBio() {
        return fieldCcBio;
    }

    public Double getFieldCcDateOfBirth() {
        return fieldCcDateOfBirth;
    }

    public Double getFieldCcDateSigned() {
        return fieldCcDateSigned;
    }

    public Double getFieldCcDebutDate() {
        return fieldCcDebutDate;
    }

    /**
     * Falls back to id when no external id was sent, so this is null only when both are null.
     */
    public String getFieldCcExternalId() {
        return fieldCcExternalId == null? getId(): fieldCcExternalId;
    }

    public String getFieldCcFirstName() {
        return fieldCcFirstName;
    }

    public String getFieldCcFoot() {
        return fieldCcFoot;
    }

    public String getFieldCcHeight() {
        return fieldCcHeight;
    }

    public String getFieldCcLastName() {
        return fieldCcLastName;
    }

    public String getFieldCcLegacyId() {
        return fieldCcLegacyId;
    }

    public String getFieldCcNationality() {
        return fieldCcNationality;
    }

    /**
     * Callers get the raw Object. Gson reads a JSON number into an Object field as a Double, so a
     * numeric nickname is not a String.
     */
    public Object getFieldCcNickname() {
        return fieldCcNickname;
    }

    public Integer getFieldCcNumber() {
        return fieldCcNumber;
    }

    public List<FieldCcPlayerBioContent> getFieldCcPlayerBioContents() {
        return fieldCcPlayerBioContents;
    }

    public FieldCcPlayerPosition getFieldCcPlayerPosition() {
        return fieldCcPlayerPosition;
    }

    public String getFieldCcPosition() {
        return fieldCcPosition;
    }

    public FieldCcProfileImage getFieldCcProfileImage() {
        return fieldCcProfileImage;
    }

    public FieldCcShopLink getFieldCcShopLink() {
        return fieldCcShopLink;
    }

    public Object getFieldCcShowSocialShareBlock() {
        return fieldCcShowSocialShareBlock;
    }

    public Object getFieldCcSocialFacebook() {
        return fieldCcSocialFacebook;
    }

    public Object getFieldCcSocialInstagram() {
        return fieldCcSocialInstagram;
    }

    public Object getFieldCcSocialSnapchat() {
        return fieldCcSocialSnapchat;
    }

    public Object getFieldCcSocialSpotify() {
        return fieldCcSocialSpotify;
    }

    public Object getFieldCcSocialTwitter() {
        return fieldCcSocialTwitter;
    }

    public Object getFieldCcSocialYoutube() {
        return fieldCcSocialYoutube;
    }

    public FieldCcSponsor getFieldCcSponsor() {
        return fieldCcSponsor;
    }

    public Object getFieldCcSpotifyPlaylistLink() {
        return fieldCcSpotifyPlaylistLink;
    }

    public FieldCcTeam getFieldCcTeam() {
        return fieldCcTeam;
    }

    public String getFieldCcWeight() {
        return fieldCcWeight;
    }

    public List<String> getField_cc_player_flag() {
        return field_cc_player_flag;
    }

    public String getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    public String getName() {
        return name;
    }

    /**
     * Age in whole years, or null when there is no date of birth or it cannot be converted.
     */
    public Integer getPlayerAgeFromDateofBirthday() {
        // A primitive int is enough because the value is only boxed on return, after a birth date
        // has been converted.
        int age;

        // The null check on fieldCcDateOfBirth comes first, so the conversion only runs when a
        // birth date exists.
        if (fieldCcDateOfBirth != null && getDateofbirthLocaldataTime() != null) {
            // LocalDateTime.now() reads the system clock in the device's default time zone. Each
            // getDateofbirthLocaldataTime call below converts the Double again, because
            // fieldCcDateOfBirth is known to be non-null here.
            LocalDateTime today = LocalDateTime.now();
            // This is the difference in calendar years. It is then reduced by one if this year's
            // birthday has not come yet.
            age = today.getYear() - getDateofbirthLocaldataTime().getYear();

            // Example: born in year Y on 10 August, with today in year Y+24 on 5 March. That gives
            // 24, and since 5 March comes before 10 August the result is 23.
            if (today.getMonthValue() < getDateofbirthLocaldataTime().getMonthValue()
                    || (today.getMonthValue() == getDateofbirthLocaldataTime().getMonthValue()
                    && today.getDayOfMonth() < getDateofbirthLocaldataTime().getDayOfMonth())){
                // An equal month and day counts as the birthday reached: born 10 August, with
                // today 10 August of year Y+24, gives 24 with no reduction. Someone born 29
                // February is reduced on 28 February of a non-leap year, since 28 < 29, and
                // reaches the new age on 1 March, when the month is greater.
                age = age - 1;
            }

            // The time of day is ignored and nothing bounds the result. A birth date later in the
            // current year gives -1, and one later today gives 0.
            return age;
        }
        return null;
    }

    /**
     * This can be null after Gson reads a record without this key, even though
     * setPosition_display_order only accepts an int.
     */
    public Integer getPosition_display_order() {
        return position_display_order;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getCcSponsorList.
     */
    public void setCcSponsorList(List<Sponsor> ccSponsorList) {
        this.ccSponsorList = ccSponsorList;
    }

    public void setCc_country_flag(String cc_country_flag) {
        this.cc_country_flag = cc_country_flag;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldCcBio(FieldCcBio fieldCcBio) {
        this.fieldCcBio = fieldCcBio;
    }

    public void setFieldCcDateOfBirth(Double fieldCcDateOfBirth) {
        this.fieldCcDateOfBirth = fieldCcDateOfBirth;
    }

    public void setFieldCcDateSigned(Double fieldCcDateSigned) {
        this.fieldCcDateSigned = fieldCcDateSigned;
    }

    public void setFieldCcDebutDate(Double fieldCcDebutDate) {
        this.fieldCcDebutDate = fieldCcDebutDate;
    }

    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }

    public void setFieldCcFirstName(String fieldCcFirstName) {
        this.fieldCcFirstName = fieldCcFirstName;
    }

    public void setFieldCcFoot(String fieldCcFoot) {
        this.fieldCcFoot = fieldCcFoot;
    }

    public void setFieldCcHeight(String fieldCcHeight) {
        this.fieldCcHeight = fieldCcHeight;
    }

    public void setFieldCcLastName(String fieldCcLastName) {
        this.fieldCcLastName = fieldCcLastName;
    }

    public void setFieldCcLegacyId(String fieldCcLegacyId) {
        this.fieldCcLegacyId = fieldCcLegacyId;
    }

    public void setFieldCcNationality(String fieldCcNationality) {
        this.fieldCcNationality = fieldCcNationality;
    }

    public void setFieldCcNickname(Object fieldCcNickname) {
        this.fieldCcNickname = fieldCcNickname;
    }

    public void setFieldCcNumber(Integer fieldCcNumber) {
        this.fieldCcNumber = fieldCcNumber;
    }

    public void setFieldCcPlayerBioContents(List<FieldCcPlayerBioContent> fieldCcPlayerBioContents) {
        this.fieldCcPlayerBioContents = fieldCcPlayerBioContents;
    }

    public void setFieldCcPlayerPosition(FieldCcPlayerPosition fieldCcPlayerPosition) {
        this.fieldCcPlayerPosition = fieldCcPlayerPosition;
    }

    public void setFieldCcPosition(String fieldCcPosition) {
        this.fieldCcPosition = fieldCcPosition;
    }

    public void setFieldCcProfileImage(FieldCcProfileImage fieldCcProfileImage) {
        this.fieldCcProfileImage = fieldCcProfileImage;
    }

    public void setFieldCcShopLink(FieldCcShopLink fieldCcShopLink) {
        this.fieldCcShopLink = fieldCcShopLink;
    }

    public void setFieldCcShowSocialShareBlock(Object fieldCcShowSocialShareBlock) {
        this.fieldCcShowSocialShareBlock = fieldCcShowSocialShareBlock;
    }

    public void setFieldCcSocialFacebook(Object fieldCcSocialFacebook) {
        this.fieldCcSocialFacebook = fieldCcSocialFacebook;
    }

    public void setFieldCcSocialInstagram(Object fieldCcSocialInstagram) {
        this.fieldCcSocialInstagram = fieldCcSocialInstagram;
    }

    public void setFieldCcSocialSnapchat(Object fieldCcSocialSnapchat) {
        this.fieldCcSocialSnapchat = fieldCcSocialSnapchat;
    }

    public void setFieldCcSocialSpotify(Object fieldCcSocialSpotify) {
        this.fieldCcSocialSpotify = fieldCcSocialSpotify;
    }

    public void setFieldCcSocialTwitter(Object fieldCcSocialTwitter) {
        this.fieldCcSocialTwitter = fieldCcSocialTwitter;
    }

    public void setFieldCcSocialYoutube(Object fieldCcSocialYoutube) {
        this.fieldCcSocialYoutube = fieldCcSocialYoutube;
    }

    public void setFieldCcSponsor(FieldCcSponsor fieldCcSponsor) {
        this.fieldCcSponsor = fieldCcSponsor;
    }

    public void setFieldCcSpotifyPlaylistLink(Object fieldCcSpotifyPlaylistLink) {
        this.fieldCcSpotifyPlaylistLink = fieldCcSpotifyPlaylistLink;
    }

    public void setFieldCcTeam(FieldCcTeam fieldCcTeam) {
        this.fieldCcTeam = fieldCcTeam;
    }

    public void setFieldCcWeight(String fieldCcWeight) {
        this.fieldCcWeight = fieldCcWeight;
    }

    public void setField_cc_player_flag(List<String> field_cc_player_flag) {
        this.field_cc_player_flag = field_cc_player_flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a primitive int, so a null display order cannot be set through this setter. The value
     * is boxed on assignment.
     */
    public void setPosition_display_order(int position_display_order) {
        this.position_display_order = position_display_order;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * writeValue tags each value with its kind and accepts null. A value it cannot write, such as
     * a nested object that is neither Parcelable nor Serializable, makes it throw a
     * RuntimeException. The Object fields hold whatever Gson produced, so their runtime types
     * decide whether writing succeeds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what the Parcel constructor reads back. Changing one method without the
        // other shifts every later field.
        dest.writeValue(changed);
        dest.writeValue(created);
        dest.writeValue(position_display_order);
        dest.writeValue(defaultLangcode);
        dest.writeValue(fieldCcBio);
        dest.writeValue(fieldCcDateOfBirth);
        dest.writeValue(fieldCcDateSigned);
        dest.writeValue(fieldCcDebutDate);
        dest.writeValue(fieldCcExternalId);
        dest.writeValue(fieldCcFirstName);
        dest.writeValue(fieldCcFoot);
        dest.writeValue(fieldCcHeight);
        dest.writeValue(fieldCcLastName);
        dest.writeValue(fieldCcLegacyId);
        dest.writeValue(fieldCcNationality);
        dest.writeValue(fieldCcNickname);
        dest.writeValue(fieldCcNumber);
        dest.writeValue(fieldCcPosition);
        dest.writeValue(fieldCcProfileImage);
        dest.writeValue(fieldCcShopLink);
        dest.writeValue(fieldCcShowSocialShareBlock);
        dest.writeValue(fieldCcSocialFacebook);
        dest.writeValue(fieldCcSocialInstagram);
        dest.writeValue(fieldCcSocialSnapchat);
        dest.writeValue(fieldCcSocialSpotify);
        dest.writeValue(fieldCcSocialTwitter);
        dest.writeValue(fieldCcSocialYoutube);
        dest.writeValue(fieldCcSpotifyPlaylistLink);
        dest.writeValue(fieldCcTeam);
        dest.writeValue(fieldCcWeight);
        dest.writeValue(id);
        dest.writeValue(langcode);
        dest.writeValue(name);
        dest.writeValue(status);
        dest.writeValue(type);
        dest.writeValue(userId);
        dest.writeValue(uuid);
        dest.writeValue(fieldCcPlayerPosition);
        dest.writeValue(fieldCcSponsor);
        // Each list is written element by element through writeValue, so every Sponsor, String and
        // FieldCcPlayerBioContent inside it must itself be writable.
        dest.writeValue(ccSponsorList);
        dest.writeValue(field_cc_player_flag);
        dest.writeValue(fieldCcPlayerBioContents);
        dest.writeValue(cc_country_flag);
    }

    /**
     * Android finds this through the static field named CREATOR. Renaming it breaks unparceling of
     * Person.
     */
    public static final Parcelable.Creator<Person> CREATOR = new Creator<Person>() {


        // Delegates to the Parcel constructor, which reads the fields in writeToParcel's order.
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill. Android uses
            // it when reading arrays of Person.
            return new Person[size];
        }

    };
}
