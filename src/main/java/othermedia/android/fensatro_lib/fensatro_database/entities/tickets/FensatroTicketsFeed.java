/*
 * Stores one user's ticket feed as a Room row keyed by user_id, so the table holds at most one row
 * per user_id. Memberships, season tickets and match tickets each arrive as a JSON list. Each list
 * is packed into its own column by its own converter.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.tickets;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.MembershipListConverter;
import app.converters.TicketMatchListConverter;
import app.converters.TicketSeasonListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity
public class FensatroTicketsFeed {

    @SerializedName("membership")
    @Expose
    @TypeConverters(MembershipListConverter.class)
    private List<Membership> membership;
    @SerializedName("season")
    @Expose
    @TypeConverters(TicketSeasonListConverter.class)
    private List<TicketSeason> ticketSeason = null;
    @SerializedName("match")
    @Expose
    @TypeConverters(TicketMatchListConverter.class)
    private List<TicketMatch> ticketMatch = null;
    @SerializedName("user_id")
    @Expose
    @NonNull
    @PrimaryKey
    private String user_id;


    public List<Membership> getMembership() {
        return membership;
    }

    public List<TicketMatch> getTicketMatch() {
        return ticketMatch;
    }

    public List<TicketSeason> getTicketSeason() {
        return ticketSeason;
    }

    @NonNull
    public String getUser_id() {
        return user_id;
    }

    public void setMembership(List<Membership> membership) {
        this.membership = membership;
    }

    public void setTicketMatch(List<TicketMatch> ticketMatch) {
        this.ticketMatch = ticketMatch;
    }

    public void setTicketSeason(List<TicketSeason> ticketSeason) {
        this.ticketSeason = ticketSeason;
    }

    public void setUser_id(@NonNull String user_id) {
        this.user_id = user_id;
    }
}
