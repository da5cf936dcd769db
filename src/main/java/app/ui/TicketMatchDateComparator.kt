/*
 * Sorts TicketMatch by eventDate, newest first; swapped arguments put null dates last.
 */
package app.ui

import java.util.Comparator
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch

class TicketMatchDateComparator : Comparator<TicketMatch> {
    override fun compare(o1: TicketMatch, o2: TicketMatch) = compareValues(o2.eventDate, o1.eventDate)
}
