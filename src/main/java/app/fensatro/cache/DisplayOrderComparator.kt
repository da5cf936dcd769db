/*
 * Orders tournament calendars by ascending display order, so the lowest value comes first.
 */
package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

object DisplayOrderComparator : Comparator<TournamentCalendar> {
    override fun compare(a: TournamentCalendar, b: TournamentCalendar): Int
    {
        return a.getDisplayOrder().compareTo(b.getDisplayOrder())
    }
}
