/*
 * Describes one competition as Gson parses it from JSON: codes, format, type, country details,
 * display order, a friendly flag and a list of tournament calendars. It holds data through getters
 * and setters and has a custom hashCode. The hash is built from name, competitionCode and the
 * calendar list only, so changing any other field leaves it unchanged. CompetitionsFeed hashes its
 * competition list through this method.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.tournaments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Competition {

    @SerializedName("competitionCode")
    @Expose
    private String competitionCode;
    @SerializedName("competitionFormat")
    @Expose
    private String competitionFormat;
    @SerializedName("competitionType")
    @Expose
    private String competitionType;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("displayOrder")
    @Expose
    private Integer displayOrder;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("isFriendly")
    @Expose
    private String isFriendly;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ocId")
    @Expose
    private String ocId;
    @SerializedName("opId")
    @Expose
    private String opId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("tournamentCalendar")
    @Expose
    private List<TournamentCalendar> tournamentCalendar = null;

    public String getCompetitionCode() {
        return competitionCode;
    }

    public String getCompetitionFormat() {
        return competitionFormat;
    }

    public String getCompetitionType() {
        return competitionType;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public String getIsFriendly() {
        return isFriendly;
    }

    public String getName() {
        return name;
    }

    public String getOcId() {
        return ocId;
    }

    public String getOpId() {
        return opId;
    }

    public List<TournamentCalendar> getTournamentCalendar() {
        return tournamentCalendar;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        // HashCodeBuilder starts from 17 and folds each appended int as total*37 + value, so this
        // constant 1 always contributes. With every field null the result is 17*37+1 = 630.
        hcb.append(1);

        // Each field is checked for null and skipped when null, so no method is ever called on a
        // null reference.
        if (name != null) {
            hcb.append(name.hashCode());
        }
        if (competitionCode != null) {
            hcb.append(competitionCode);
        }
        if (competitionCode != null) {
            hcb.append(competitionCode);
        }

        if (tournamentCalendar != null) {
            // Folds the calendar list as h = 31*h + element.hashCode(), starting from 1, the same
            // recipe List.hashCode uses for non-null elements. For two calendars hashing to 5 and
            // 7 it gives 31*(31*1+5)+7 = 1123. A null element in the list throws
            // NullPointerException here.
            int calecalHashCode = 1;
            for (TournamentCalendar element : tournamentCalendar) {
                calecalHashCode = 31 * calecalHashCode + element.hashCode();
            }
            hcb.append(calecalHashCode);
        }


        return hcb.toHashCode();
    }

    public void setCompetitionCode(String competitionCode) {
        this.competitionCode = competitionCode;
    }

    public void setCompetitionFormat(String competitionFormat) {
        this.competitionFormat = competitionFormat;
    }

    public void setCompetitionType(String competitionType) {
        this.competitionType = competitionType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFriendly(String isFriendly) {
        this.isFriendly = isFriendly;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setTournamentCalendar(List<TournamentCalendar> tournamentCalendar) {
        this.tournamentCalendar = tournamentCalendar;
    }

    public void setType(String type) {
        this.type = type;
    }


}
