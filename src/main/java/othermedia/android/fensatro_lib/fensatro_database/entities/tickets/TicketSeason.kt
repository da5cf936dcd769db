/*
 * Maps a season ticket's JSON keys, through Gson's SerializedName names, onto the fields of a
 * TicketClub subclass and derives from them whether the ticket has expired. Two getters turn the
 * epoch-second start and end dates into LocalDateTime values via
 * DateTimeUtils.fromEpochSecondsUtc. isExpired compares those, or the tournament calendar's end,
 * with the current UTC time. Every stored field is mutable and nullable, so each derived value
 * checks for null before use.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.tickets

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName


import app.countdown.DateTimeUtils

import org.threeten.bp.LocalDateTime

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar

open class TicketSeason : TicketClub() {
    @Expose
    @SerializedName("ticket_id")
    var ticketId: String? = null
    @Expose
    @SerializedName("season_ticket_id")
    var seasonTicketId: String? = null
    @Expose
    @SerializedName("ticket_number")
    var ticketNumber: String? = null
    @Expose
    @SerializedName("season_ticket_name")
    var seasonTicketName: String? = null
    @Expose
    @SerializedName("team_id")
    var teamId: String? = null
    @Expose
    @SerializedName("price")
    var price: Double? = null
    @Expose
    @SerializedName("sector_name")
    var sectorName: String? = null
    @Expose
    @SerializedName("barcode_hidden")
    var barcodeHidden: Boolean? = null
    @Expose
    @SerializedName("entrance_text")
    var entranceText: String? = null
    /**
     * Epoch seconds; isExpired uses only its year, and only when neither end date is known.
     */
    @Expose
    @SerializedName("season_ticket_date")
    var season_ticket_date: Long? = null
    /**
     * Epoch seconds; when set, it alone decides isExpired and every other date is ignored.
     */
    @Expose
    @SerializedName("season_ticket_end_date")
    var season_ticket_end_date: Long? = null

    @Expose
    @SerializedName("seat_number")
    var seatNumber: String? = null
    @Expose
    @SerializedName("seat_row")
    var seatRow: String? = null
    @Expose
    @SerializedName("seat_id")
    var seatId: Int? = null
    @Expose
    @SerializedName("sector_id")
    var sectorId: Int? = null
    @Expose
    @SerializedName("stadium_id")
    var stadiumId: Int? = null
    @Expose
    @SerializedName("status")
    var status: Int? = null
    @Expose
    @SerializedName("turnstile")
    var turnstile: String? = null
    @Expose
    @SerializedName("platform")
    var platform: String? = null
    /**
     * Its fieldCCEndDateLocaltime is the second date isExpired checks, used only when
     * season_ticket_end_date is null.
     */
    @Expose
    @SerializedName("tournament_calendar")
    var tournamentCalendar: FieldCcTournamentCalendar? = null
    @Expose
    @SerializedName("barcode_hidden_until")
    var barcodeHiddenUntil: Long? = null

    /**
     * Null when season_ticket_end_date is unset, which sends isExpired on to the tournament
     * calendar.
     */
    val seasonTicketEndDateLocalDateTime: LocalDateTime?
        get() {
            return if (season_ticket_end_date != null)
                DateTimeUtils.fromEpochSecondsUtc(season_ticket_end_date!!)
            else
                null
        }

    val seasonTicketLocalDateTime: LocalDateTime?
        get() = if (season_ticket_date != null)
            DateTimeUtils.fromEpochSecondsUtc(season_ticket_date!!)
        else
            null

    /**
     * An end date strictly before now means expired, so a ticket whose end equals the current
     * moment still counts as valid.
     */
    val isExpired: Boolean
        get() {
            val eventLocal = seasonTicketLocalDateTime
            val eventEndLocal = seasonTicketEndDateLocalDateTime
            val localNow = DateTimeUtils.nowUtc().toLocalDateTime()

            // Fallback worked through: if season_ticket_date falls in year Y, the ticket stays
            // valid through Y and Y+1 and is expired in any other year, including years before Y.
            // Without a season_ticket_date it is expired.
            return if (eventEndLocal != null)
            // In case season_ticket_end_date is set, ignore the other dates
                eventEndLocal!!.isBefore(localNow)
            else if (tournamentCalendar != null && tournamentCalendar!!.fieldCCEndDateLocaltime != null)
            // In case season_ticket_end_date isn't set, check tournament's end date
                tournamentCalendar!!.fieldCCEndDateLocaltime!!.isBefore(localNow)
            else // If both dates (season_ticket_end_date, tournamentCalendar's end date) are missing, consume season_ticket_date's year
                eventLocal == null || eventLocal.year != localNow.year && eventLocal.year + 1 != localNow.year
        }

}
