/*
 * Sorts TicketSeason by seasonTicketLocalDateTime, latest first; swapped arguments put null dates
 * last.
 */
package app.ui

import java.util.Comparator
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason

class TicketSeasonDateComparator : Comparator<TicketSeason> {
    override fun compare(o1: TicketSeason, o2: TicketSeason) = compareValues(o2.seasonTicketLocalDateTime, o1.seasonTicketLocalDateTime)
}
