/*
 * Orders season tickets by seasonTicketId ascending, null ids first, as compareValues does.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason

class SeasonTicketComparator : Comparator<TicketSeason> {
    override fun compare(sa: TicketSeason, sb: TicketSeason): Int = compareValues(sa.seasonTicketId, sb.seasonTicketId)
}
