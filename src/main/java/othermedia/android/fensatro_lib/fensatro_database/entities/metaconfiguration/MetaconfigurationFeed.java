/*
 * Defines the Room table that stores the metaconfiguration feed, one row per id; the same class is
 * the shape Gson fills from the feed's JSON. Scalar fields map to columns directly. The JsonObject
 * and each list go through their own converter into a single column, while brivolix is spread into
 * prefixed columns. Room reads and writes the private fields through the matching getters and
 * setters, so renaming one without the other breaks the mapping.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.SponsorListConverter;
import app.converters.StringListConverter;
import app.converters.FieldCcTournamentCalendarListConverter;
import app.converters.JsonObjectConverter;
import app.converters.OurTeamListConverter;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

/**
 * With no tableName given, Room names the table after the class, MetaconfigurationFeed.
 */
@Entity
public class MetaconfigurationFeed {

    /**
     * Kept whole as a JsonObject; nothing here reads its keys, and JsonObjectConverter decides how
     * it is written to its single column.
     */
    @SerializedName("appConfiguration")
    @Expose
    @TypeConverters(JsonObjectConverter.class)
    private JsonObject appConfiguration;

    @SerializedName("crest_version")
    @Expose
    private String crest_version;

    @SerializedName("default_identity_provider")
    @Expose
    private String default_identity_provider;

    @Expose
    @SerializedName("id")
    @PrimaryKey
    @NonNull
    private String id;

    /**
     * Each list field here has its own converter, so the list is flattened into one column and
     * comes back whole on read.
     */
    @SerializedName("identity_providers")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> identity_providers;

    @SerializedName("our_teams")
    @Expose
    @TypeConverters(OurTeamListConverter.class)
    private List<OurTeam> ourTeams = null;

    @SerializedName("primary_team")
    @Expose
    private Integer primaryTeam;

    /**
     * Both season values are kept as raw strings; nothing in this class parses them into a count
     * or a date.
     */
    @SerializedName("season_advance_days")
    @Expose
    private String seasonAdvanceDays;

    @SerializedName("season_start")
    @Expose
    private String seasonStart;

    @SerializedName("sponsors")
    @Expose
    @TypeConverters(SponsorListConverter.class)
    private List<Sponsor> sponsors = null;

    /**
     * Brivolix's fields become columns of this table, each prefixed with "brivolix_". If every
     * one of those columns is null, Room reads back a null brivolix.
     */
    @SerializedName("brivolix")
    @Expose
    @Embedded(prefix = "brivolix_")
    private Brivolix brivolix;

    /**
     * Null by default, like ourTeams and sponsors, until Gson or a setter fills it.
     */
    @SerializedName("tournament_calendars")
    @Expose
    @TypeConverters(FieldCcTournamentCalendarListConverter.class)
    private List<FieldCcTournamentCalendar> tournamentCalendars = null;

    public JsonObject getAppConfiguration() {
        return appConfiguration;
    }

    public String getCrest_version() {
        return crest_version;
    }

    public String getDefault_identity_provider() {
        return default_identity_provider;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public List<String> getIdentity_providers() {
        return identity_providers;
    }

    public List<OurTeam> getOurTeams() {
        return ourTeams;
    }

    public Integer getPrimaryTeam() {
        return primaryTeam;
    }

    public String getSeasonAdvanceDays() {
        return seasonAdvanceDays;
    }

    public String getSeasonStart() {
        return seasonStart;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }

    public Brivolix getBrivolix() {
        return brivolix;
    }

    public List<FieldCcTournamentCalendar> getTournamentCalendars() {
        return tournamentCalendars;
    }

    public void setAppConfiguration(JsonObject appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    public void setCrest_version(String crest_version) {
        this.crest_version = crest_version;
    }

    public void setDefault_identity_provider(String default_identity_provider) {
        this.default_identity_provider = default_identity_provider;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setIdentity_providers(List<String> identity_providers) {
        this.identity_providers = identity_providers;
    }

    public void setOurTeams(List<OurTeam> ourTeams) {
        this.ourTeams = ourTeams;
    }

    public void setPrimaryTeam(Integer primaryTeam) {
        this.primaryTeam = primaryTeam;
    }

    public void setSeasonAdvanceDays(String seasonAdvanceDays) {
        this.seasonAdvanceDays = seasonAdvanceDays;
    }

    public void setSeasonStart(String seasonStart) {
        this.seasonStart = seasonStart;
    }

    public void setSponsors(List<Sponsor> sponsors) {
        this.sponsors = sponsors;
    }

    public void setBrivolix(Brivolix brivolix) {
        this.brivolix = brivolix;
    }

    public void setTournamentCalendars(List<FieldCcTournamentCalendar> tournamentCalendars) {
        this.tournamentCalendars = tournamentCalendars;
    }

}
