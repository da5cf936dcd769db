/*
 * Describes one tournament as Gson reads it from JSON, and its Room annotations store the
 * competition, the icon and three reference objects flattened into prefixed columns. getExternalId
 * is the only getter with logic: it falls back from externalId to id to tid, so callers get an
 * identifier whichever one the feed supplied. hashCode mixes only identity and display fields. It
 * leaves out externalId, ocId, tid, weight, lastUpdated, displayOrder and the three field_cc
 * objects, so changing those does not change the hash.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;
import androidx.room.Ignore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Icon;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TournamentCalendar {
    @Ignore
    public final static String CONTENT_YES = "yes";
    @Expose
    @SerializedName("active")
    private String active;
    @Embedded(prefix = "competition_")
    private Competition competition;
    /**
     * Room does not store it and Gson has no marker for it, so it lives only in memory and callers
     * set it through setDisplayOrder.
     */
    @Ignore
    private Integer displayOrder;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("externalId")
    private String externalId;
    /**
     * Each field_cc object gets its own column prefix, so its embedded columns cannot collide with
     * the others or with the icon_ columns.
     */
    @Expose
    @SerializedName("field_cc_competition_reference")
    @Embedded(prefix = "fieldCcCompetitionReference_")
    private FieldCcCompetitionReference fieldCcCompetitionReference;
    @Expose
    @SerializedName("field_cc_tournament_icon")
    @Embedded(prefix = "fieldCcTournamentIcon_")
    private FieldCcTournamentIcon fieldCcTournamentIcon;
    @Expose
    @SerializedName("field_cc_tournament_icon_dark")
    @Embedded(prefix = "fieldCcTournamentIconDark_")
    private FieldCcTournamentIconDark fieldCcTournamentIconDark;
    @Expose
    @SerializedName("icon")
    @Embedded(prefix = "icon_")
    private Icon icon;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("includesStandings")
    private String includesStandings;
    @Expose
    @SerializedName("includesVenues")
    private String includesVenues;
    @Expose
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("ocId")
    private String ocId;
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("tid")
    private String tid;
    /**
     * Boxed Integer, so it is null when the JSON omits it.
     */
    @Expose
    @SerializedName("weight")
    private Integer weight;

    public String getActive() {
        return active;
    }

    public Competition getCompetition() {
        return competition;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExternalId() {
        // Works on a local copy and never writes the fallback back, so the field stays null. Gson
        // serializes fields directly and therefore still sees the raw value. Example: externalId
        // null and id "42" returns "42"; externalId and id null with tid "7" returns "7"; all
        // three null returns null.
        String externalId = this.externalId;
        if (externalId == null) {
            externalId = id;
            if (externalId == null) {
                externalId = getTid();
            }
        }
        return externalId;
    }

    public FieldCcCompetitionReference getFieldCcCompetitionReference() {
        return fieldCcCompetitionReference;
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

    public String getId() {
        return id;
    }

    public String getIncludesStandings() {
        return includesStandings;
    }

    public String getIncludesVenues() {
        return includesVenues;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public String getOcId() {
        return ocId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTid() {
        return tid;
    }

    public Integer getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // Uses HashCodeBuilder's default seed and multiplier. Appending the constant 1 first means
        // an instance with every field null still goes through one append step.
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(1);
        // Null fields are skipped, not appended, so the hash depends only on the sequence of
        // non-null values: id "a" with name null hashes the same as id null with name "a".
        if (id != null)
            hash.append(id.hashCode());
        if (includesVenues != null)
            hash.append(includesVenues.hashCode());
        if (name != null)
            hash.append(name.hashCode());
        if (startDate != null)
            hash.append(startDate.hashCode());
        if (endDate != null)
            hash.append(endDate.hashCode());
        if (active != null)
            hash.append(active.hashCode());
        if (includesStandings != null)
            hash.append(includesStandings.hashCode());
        // icon and competition contribute whatever their own hashCode returns, so their contents
        // count only as far as those classes define it.
        if (icon != null)
            hash.append(icon.hashCode());
        if (competition != null)
            hash.append(competition.hashCode());
        return hash.toHashCode();
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    /**
     * Sets only the ignored field, which takes no part in hashCode.
     */
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFieldCcCompetitionReference(FieldCcCompetitionReference fieldCcCompetitionReference) {
        this.fieldCcCompetitionReference = fieldCcCompetitionReference;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIncludesStandings(String includesStandings) {
        this.includesStandings = includesStandings;
    }

    public void setIncludesVenues(String includesVenues) {
        this.includesVenues = includesVenues;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
