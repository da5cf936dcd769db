/*
 * Holds one season stats document as a single Room row keyed by id, filled from JSON through Gson.
 * Competition, contestant and tournament calendar are flattened into this row's columns under
 * their prefixes, while the player list goes into one column through PlayerListConverter. Room
 * reads and writes the private fields through the getters and setters.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.seasonStats;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converters.PlayerListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Player;

//used to parse season stats feed
@Entity
public class SeasonStatsFeed {

    /**
     * Every field of Competition becomes a column whose name starts with "competition_", so nested
     * names only need to be unique within this prefix.
     */
    @SerializedName("competition")
    @Expose
    @Embedded(prefix = "competition_")
    private Competition competition;


    /**
     * Contestant columns take the "contestant__" prefix. Changing the prefix renames those columns
     * and so alters the table schema.
     */
    @SerializedName("contestant")
    @Expose
    @Embedded(prefix = "contestant__")
    private Contestant contestant;


    /**
     * Room requires a String primary key to be marked non-null. Feeds with the same id map to the
     * same row.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    @NonNull
    private String id;

    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;

    /**
     * Starts null, so a feed without "player" leaves getPlayer returning null rather than an empty
     * list.
     */
    @SerializedName("player")
    @TypeConverters(PlayerListConverter.class)
    @Expose
    private List<Player> player = null;

    @SerializedName("tournamentCalendar")
    @Expose
    @Embedded(prefix = "tournamentCalendar_")
    private TournamentCalendar tournamentCalendar;

    public Competition getCompetition() {
        return competition;
    }

    public Contestant getContestant() {
        return contestant;
    }

    public @NonNull String getId() {
        return id;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public List<Player> getPlayer() {
        return player;
    }

    public TournamentCalendar getTournamentCalendar() {
        return tournamentCalendar;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setContestant(Contestant contestant) {
        this.contestant = contestant;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setPlayer(List<Player> player) {
        this.player = player;
    }

    public void setTournamentCalendar(TournamentCalendar tournamentCalendar) {
        this.tournamentCalendar = tournamentCalendar;
    }
}
