/*
 * Carries the tickets screen's four lists, two of TicketMatch and two of TicketSeason, as plain
 * fields with a getter and setter each. Nothing here sorts or fills them. Whatever builds the
 * object decides which list each ticket goes in, and a list that is never set reads back as null,
 * not empty.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.tickets;

import java.util.List;

/**
 * The user's tickets sorted for the tickets screen: match tickets before and after their expiry,
 * and current and past season tickets.
 */
public class TicketsObject {

    /**
     * Future and past matches share the TicketMatch type; only the list a ticket sits in marks its
     * group.
     */
    private List<TicketMatch> ticketFutureMatches;
    private List<TicketMatch> ticketPastMatches;
    private List<TicketSeason> ticketsSeason;
    private List<TicketSeason> ticketsPastSeason;

    public List<TicketMatch> getTicketFutureMatches() {
        return ticketFutureMatches;
    }

    public void setTicketFutureMatches(List<TicketMatch> ticketFutureMatches) {
        this.ticketFutureMatches = ticketFutureMatches;
    }

    public List<TicketMatch> getTicketPastMatches() {
        return ticketPastMatches;
    }

    public void setTicketPastMatches(List<TicketMatch> ticketPastMatches) {
        this.ticketPastMatches = ticketPastMatches;
    }

    public List<TicketSeason> getTicketsSeason() {
        return ticketsSeason;
    }

    public void setTicketsSeason(List<TicketSeason> ticketsSeason) {
        this.ticketsSeason = ticketsSeason;
    }

    public List<TicketSeason> getTicketsPastSeason() {
        return ticketsPastSeason;
    }

    public void setTicketsPastSeason(List<TicketSeason> ticketsPastSeason) {
        this.ticketsPastSeason = ticketsPastSeason;
    }
}
