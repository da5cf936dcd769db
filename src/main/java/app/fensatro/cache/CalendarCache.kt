/*
 * Extends ExpiryCache with two separately locked maps: per-id reference counts guarded by the
 * private counterLock, and a public calendars map exposed with calendarLock. Nothing in this class
 * takes calendarLock, so locking calendars is left to callers. The companion holds a nullable
 * static INSTANCE and a converter from FieldCcTournamentCalendar to TournamentCalendar.
 */
package app.fensatro.cache

import android.content.Context
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

open class CalendarCache(context: Context) : ExpiryCache(context)
{
    /**
     * Keys may be null, and a null id is counted like any other key.
     */
    private val referenceCounts = HashMap<String?, Int>()
    private val counterLock = Object()

    @JvmField
    val calendars = HashMap<String, TournamentCalendar>()
    @JvmField
    val calendarLock = Object()

    fun incrementCount(fieldCcId: String?) {
        synchronized(counterLock) {
            // A missing key counts from 0, so the first call for an id stores 1.
            referenceCounts.put(fieldCcId, (referenceCounts.get(fieldCcId) ?: 0) + 1)
        }
    }

    companion object
    {
        @JvmField
        var INSTANCE : CalendarCache? = null

        @JvmStatic
        fun FieldCcTournamentCalendar?.toTournamentCalendar() : TournamentCalendar? {
            // Null input yields null. Otherwise both id and externalId take fieldCcExternalId, and
            // the standings flag becomes the string "yes" or "no".
            if (this == null) {
                return null
            }
            val cal = TournamentCalendar().apply {
                id = this@toTournamentCalendar.fieldCcExternalId
                externalId = this@toTournamentCalendar.fieldCcExternalId
                name = this@toTournamentCalendar.name
                startDate = this@toTournamentCalendar.fieldCcStartDate
                endDate = this@toTournamentCalendar.fieldCcEndDate
                includesStandings = if (this@toTournamentCalendar.fieldCcStandings) "yes" else "no"
                icon = this@toTournamentCalendar.icon
                fieldCcTournamentIcon = this@toTournamentCalendar.fieldCcTournamentIcon
                fieldCcTournamentIconDark = this@toTournamentCalendar.fieldCcTournamentIconDark
                tid = this@toTournamentCalendar.tid
            }
            return cal
        }
    }
}
