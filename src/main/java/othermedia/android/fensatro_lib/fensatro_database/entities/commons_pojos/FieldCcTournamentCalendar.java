/*
 * Holds one tournament calendar term that Gson fills from JSON and Room stores as flat columns,
 * with each nested object spread into prefixed columns. All fields use wrapper or object types, so
 * a key missing from the JSON leaves its getter returning null. Apart from plain accessors, the
 * only derived value is the end date, which getFieldCCEndDateLocaltime parses from the raw string
 * on each call, so nothing is cached and a later setFieldCcEndDate changes its next result.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.countdown.DateTimeUtils;

import org.threeten.bp.LocalDateTime;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Icon;

/**
 * Tournament calendar term that embeds a competition reference, two icon objects, an Icon and a
 * Path as flat columns. FieldCcTournamentIcon and FieldCcTournamentIconDark have identical fields,
 * so their prefixes are what keep the columns apart. For example, the two uuid columns become
 * fieldCcTournamentIcon_uuid and fieldCcTournamentIconDark_uuid. Removing either prefix would make
 * the column names collide.
 */
public class FieldCcTournamentCalendar {

    @SerializedName("changed")
    @Expose
    private Integer changed;
    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;
    @SerializedName("field_cc_active")
    @Expose
    private Boolean fieldCcActive;
    /**
     * The fieldCcCompetitionReference_ prefix is applied to every column of the reference, so its
     * name column is stored as fieldCcCompetitionReference_name and cannot clash with this class's
     * own name column.
     */
    @SerializedName("field_cc_competition_reference")
    @Expose
    @Embedded(prefix = "fieldCcCompetitionReference_")
    private FieldCcCompetitionReference fieldCcCompetitionReference;
    /**
     * The start and end dates are kept as the raw JSON strings. Only the end date has a parsed
     * accessor.
     */
    @SerializedName("field_cc_end_date")
    @Expose
    private String fieldCcEndDate;
    @SerializedName("field_cc_external_id")
    @Expose
    private String fieldCcExternalId;
    @SerializedName("field_cc_standings")
    @Expose
    private Boolean fieldCcStandings;
    @SerializedName("field_cc_start_date")
    @Expose
    private String fieldCcStartDate;
    @SerializedName("field_cc_tournament_icon")
    @Expose
    @Embedded(prefix = "fieldCcTournamentIcon_")
    private FieldCcTournamentIcon fieldCcTournamentIcon;
    @SerializedName("field_cc_tournament_icon_dark")
    @Expose
    @Embedded(prefix = "fieldCcTournamentIconDark_")
    private FieldCcTournamentIconDark fieldCcTournamentIconDark;
    /**
     * Room rejects an entity whose flattened columns share a name, so the icon_ prefix keeps
     * Icon's columns apart from this class's fields and from the two tournament icon objects.
     */
    @SerializedName("icon")
    @Expose
    @Embedded(prefix = "icon_")
    private Icon icon;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Path's columns get the path_ prefix here, the same one FieldCcCompetitionReference uses, but
     * the outer prefix on the reference keeps the two sets of path columns distinct.
     */
    @SerializedName("path")
    @Expose
    @Embedded(prefix = "path_")
    private Path path;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * tid is a String here, while FieldCcCompetitionReference holds tid as an Integer.
     */
    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("vid")
    @Expose
    private String vid;
    @SerializedName("weight")
    @Expose
    private Integer weight;


    public Integer getChanged() {
        return changed;
    }


    /**
     * A missing default_langcode key leaves this null, so unboxing it in a condition throws
     * NullPointerException, while Boolean.TRUE.equals treats null as false.
     */
    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }


    /**
     * Reads the end date as decimal epoch seconds in UTC. It returns null when the date is absent,
     * or when parsing or conversion throws. For example, "1600000000" parses to 1600000000L, but
     * "", "2020-01-01" and "1.6e9" all give null. Callers must handle null.
     */
    public LocalDateTime getFieldCCEndDateLocaltime() {
        // The catch covers the NumberFormatException from Long.valueOf as well as anything the
        // conversion throws.
        try {
            if (getFieldCcEndDate() != null) {
                // Long.valueOf accepts a leading sign but no spaces, so "-60" is passed on as -60L
                // while " 1600000000" throws and ends as null.
                return DateTimeUtils.fromEpochSecondsUtc(Long.valueOf(getFieldCcEndDate()));
            } else return null;
        } catch (Exception e) {
            // A malformed date and an absent one both give null, so callers cannot tell them apart
            // from this result.
            return null;
        }
    }


    public Boolean getFieldCcActive() {
        return fieldCcActive;
    }


    public FieldCcCompetitionReference getFieldCcCompetitionReference() {
        return fieldCcCompetitionReference;
    }


    /**
     * This returns the unparsed string the date accessor reads, so it can be non-null even when
     * getFieldCCEndDateLocaltime returns null.
     */
    public String getFieldCcEndDate() {
        return fieldCcEndDate;
    }


    public String getFieldCcExternalId() {
        return fieldCcExternalId;
    }


    public Boolean getFieldCcStandings() {
        return fieldCcStandings;
    }


    public String getFieldCcStartDate() {
        return fieldCcStartDate;
    }


    public FieldCcTournamentIcon getFieldCcTournamentIcon() {
        return fieldCcTournamentIcon;
    }


    public FieldCcTournamentIconDark getFieldCcTournamentIconDark() {
        return fieldCcTournamentIconDark;
    }


    public Icon getIcon() {
        return icon;
    }


    public String getLangcode() {
        return langcode;
    }


    public String getName() {
        return name;
    }


    public Path getPath() {
        return path;
    }


    public Boolean getStatus() {
        return status;
    }


    public String getTid() {
        return tid;
    }


    public String getUuid() {
        return uuid;
    }


    public String getVid() {
        return vid;
    }


    /**
     * weight, like changed, is an Integer that is null when the key is missing, so assigning it to
     * an int throws NullPointerException.
     */
    public Integer getWeight() {
        return weight;
    }


    public void setChanged(Integer changed) {
        this.changed = changed;
    }


    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }


    public void setFieldCcActive(Boolean fieldCcActive) {
        this.fieldCcActive = fieldCcActive;
    }


    public void setFieldCcCompetitionReference(FieldCcCompetitionReference fieldCcCompetitionReference) {
        this.fieldCcCompetitionReference = fieldCcCompetitionReference;
    }


    /**
     * No check is made here, so a value that is not plain epoch seconds is stored as is and only
     * surfaces as null from the parsed accessor.
     */
    public void setFieldCcEndDate(String fieldCcEndDate) {
        this.fieldCcEndDate = fieldCcEndDate;
    }


    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }


    public void setFieldCcStandings(Boolean fieldCcStandings) {
        this.fieldCcStandings = fieldCcStandings;
    }


    public void setFieldCcStartDate(String fieldCcStartDate) {
        this.fieldCcStartDate = fieldCcStartDate;
    }


    public void setFieldCcTournamentIcon(FieldCcTournamentIcon fieldCcTournamentIcon) {
        this.fieldCcTournamentIcon = fieldCcTournamentIcon;
    }


    public void setFieldCcTournamentIconDark(FieldCcTournamentIconDark fieldCcTournamentIconDark) {
        this.fieldCcTournamentIconDark = fieldCcTournamentIconDark;
    }


    public void setIcon(Icon icon) {
        this.icon = icon;
    }


    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPath(Path path) {
        this.path = path;
    }


    public void setStatus(Boolean status) {
        this.status = status;
    }


    public void setTid(String tid) {
        this.tid = tid;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public void setVid(String vid) {
        this.vid = vid;
    }


    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
