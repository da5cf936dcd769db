/*
 * Maps a metaconfiguration feed to a list of TournamentCalendar entries sorted by display order.
 * It is written as a function object, so it can be passed where a plain function is expected.
 */
package app.fensatro.cache

import app.prediction.SettingsRepository
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

class TournamentCalendarMapper(private val repository: SettingsRepository) :
    Function1<MetaconfigurationFeed, List<TournamentCalendar>>
{
    override fun invoke(feed: MetaconfigurationFeed): List<TournamentCalendar>
    {
        val calendars = ArrayList<TournamentCalendar>()
        // A null calendar list from the feed yields an empty list.
        feed.getTournamentCalendars()?.let {
            for (calendar in it) {
                // A calendar is kept only when its standings flag is exactly true and it has an
                // external id. A null flag is dropped just like false.
                if ((calendar.getFieldCcStandings() == true ) && calendar.getFieldCcExternalId() != null) {
                    val tc = TournamentCalendar().apply {
                        id = calendar.getFieldCcExternalId()
                        fieldCcCompetitionReference = calendar.getFieldCcCompetitionReference()
                        weight = calendar.getWeight()
                        // A missing weight becomes 1000, so weights 5, null and 20 sort as 5, 20,
                        // 1000.
                        displayOrder = calendar.getWeight() ?: 1000
                    }
                    calendars.add(tc)
                }
            }
            if (calendars.size > 0)
                calendars.sortWith(DisplayOrderComparator)
        }
        return calendars
    }
}
