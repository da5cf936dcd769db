package othermedia.android.fensatro_lib.fensatro_database.entities.tickets

import androidx.room.Ignore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName


import app.countdown.DateTimeUtils

import org.threeten.bp.LocalDateTime

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match

open class TicketMatch : TicketClub() {
    @SerializedName("ticket_id")
    @Expose
    var ticketId: String? = null
    @SerializedName("event_id")
    @Expose
    var eventId: String? = null
    @SerializedName("event_date")
    @Expose
    var eventDate: Long? = null

    @SerializedName("event_name")
    @Expose
    var eventName: String? = null

    @SerializedName("ticket_number")
    @Expose
    var ticketNumber: String? = null
    /**
     * Defaults to 0.0 rather than null when the JSON has no price.
     */
    @SerializedName("price")
    @Expose
    var price: Double = 0.toDouble()
    @SerializedName("sector_name")
    @Expose
    var sectorName: String? = null
    @SerializedName("barcode_hidden")
    @Expose
    var barcodeHidden: Boolean? = null
    @SerializedName("entrance_text")
    @Expose
    var entranceText: String? = null
    @SerializedName("platform")
    @Expose
    var platform: String? = null

    @SerializedName("seat_number")
    @Expose
    var seatNumber: String? = null
    @SerializedName("seat_row")
    @Expose
    var seatRow: String? = null
    @SerializedName("seat_id")
    @Expose
    var seatId: Long? = null
    @SerializedName("turnstile")
    @Expose
    var turnstile: String? = null

    /**
     * Room ignores this field, so the match only exists on objects parsed from JSON, not on those
     * read back from the database.
     */
    @SerializedName("fixture")
    @Expose
    @Ignore
    var match: Match? = null
    @SerializedName("barcode_hidden_until")
    @Expose
    var barcodeHiddenUntil: Long? = null

    /**
     * Reads eventDate as epoch seconds in UTC, so eventDate 0 gives 1970-01-01T00:00 and expiry at
     * 08:00. It is null when eventDate is unset.
     */
    val eventMatchLocalDateTime: LocalDateTime?
        get() = if (eventDate != null) DateTimeUtils.fromEpochSecondsUtc(eventDate!!) else null

    // A match ticket expires 8 hours after the event start; one without a date counts as expired,
    // as a season ticket without a start date does
    val isExpired: Boolean
        get() = eventMatchLocalDateTime?.let { !DateTimeUtils.nowUtc().toLocalDateTime()!!.isBefore(it.plusHours(8)) } ?: true


}
