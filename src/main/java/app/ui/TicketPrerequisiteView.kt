/*
 * Binds a ticket layout by looking up its child views once from the passed container.
 * bindPrerequisite then switches between the prerequisite and redeem blocks. For a prerequisite
 * with an expiry, a Countdown toward that time in the device zone calls updateTimerText on each
 * tick to fill the day, hour and minute labels. Construction also makes sure one shared
 * TicketCache exists and keeps it in sessionManager.
 */
package app.ui

import app.countdown.DateTimeUtils
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.clicks.FixtureActionClickListener
import app.countdown.Countdown
import app.countdown.ZonedCountdownTarget
import app.feed.TicketCache
import org.threeten.bp.LocalDateTime
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R

/** Shows either the ticket prerequisite block with its countdown or the redeem block. */
class TicketPrerequisiteView(context: Context, container: View?) : TicketsViewHelper(context, null, null) {

    val sessionManager: TicketCache?

    init {
        // Create the shared TicketCache instance on first use
        if (TicketCache.instance == null) {
            // The lock and second null check keep two threads that both saw null from creating two
            // caches.
            synchronized(TicketCache::class.java) {
                if (TicketCache.instance == null) {
                    TicketCache.instance = TicketCache(context)
                }
            }
        }
        // Holds whichever instance is shared, whether made here or earlier.
        sessionManager = TicketCache.instance
    }

    val countdown = Countdown()

    /**
     * Every lookup is nullable. A null container leaves all views null, and the binding calls
     * become no-ops through the safe calls.
     */
    val containerPreRequisite: View? = container?.findViewById(R.id.container_ticket_pre_requisite)
    val containerRedeem: View?       = container?.findViewById(R.id.container_ticket_redeem)
    val viewPrerequisite: View?      = container?.findViewById(R.id.view_ticket_prerequisite)
    val timerDaysLabel: LabelView?   = viewPrerequisite?.findViewById(R.id.lv_value_timer_days)
    val timerHoursLabel: LabelView?  = viewPrerequisite?.findViewById(R.id.lv_value_timer_hours)
    val timerMinutesLabel: LabelView? = viewPrerequisite?.findViewById(R.id.lv_value_timer_minutes)
    val submitContainer: View?       = viewPrerequisite?.findViewById(R.id.container_button_submit_form)
    val crestView: ImageView?        = container?.findViewById(R.id.iw_crest)
    val competitionView: ImageView?  = container?.findViewById(R.id.iw_competition)
    val dateLabel: LabelView?        = container?.findViewById(R.id.lv_date)
    val teamLabel: LabelView?        = container?.findViewById(R.id.lv_team)
    val venueLabel: LabelView?       = container?.findViewById(R.id.lv_venue)
    val dateLongLabel: LabelView?    = container?.findViewById(R.id.lv_date_long)
    val priceLabel: LabelView?       = container?.findViewById(R.id.lv_price)
    val seatNumberLabel: LabelView?  = container?.findViewById(R.id.lv_seat_number)
    val entranceLabel: LabelView?    = container?.findViewById(R.id.lv_entrance)
    val sectorLabel: LabelView?      = container?.findViewById(R.id.lv_sector)
    val rowLabel: LabelView?         = container?.findViewById(R.id.lv_row)
    val googlePayButton: View?       = container?.findViewById(R.id.googlepay_button)
    val infoContainer: View?         = container?.findViewById(R.id.container_info)
    val progressContainer: View?     = container?.findViewById(R.id.container_progress_bar)

    /**
     * A null hasPreRequisite is handled like false and shows the redeem block.
     */
    fun bindPrerequisite(fixtureId: String?, hasPreRequisite: Boolean?, ticketExpiryLocalDateTime: LocalDateTime?) {
        if (hasPreRequisite == true) {
            containerPreRequisite?.visibility = View.VISIBLE
            containerRedeem?.visibility = View.GONE
            if (ticketExpiryLocalDateTime != null) {
                // The !! throws if toDeviceZone returns null for this time.
                val zonedExpiry = DateTimeUtils.toDeviceZone(ticketExpiryLocalDateTime)!!
                // The listener is set before starting, so every tick refreshes the labels.
                countdown.listener = Countdown.CountdownListener { updateTimerText() }
                // Computes the remaining time now, so the immediate label update below has values.
                countdown.updateRemaining(zonedExpiry)
                countdown.startCountdown(ZonedCountdownTarget(countdown, zonedExpiry))
                // Fills the labels at once instead of waiting for the first tick.
                updateTimerText()
            }
            // Action code 5 and the fixture id are passed to the shared click listener, and this
            // view is the target.
            submitContainer?.setOnClickListener(FixtureActionClickListener(5, this, fixtureId))
        } else {
            containerPreRequisite?.visibility = View.GONE
            containerRedeem?.visibility = View.VISIBLE
        }
    }

    fun updateTimerText() {
        // "00" is shown for any part the countdown has not yet set.
        timerDaysLabel?.setText(countdown.days ?: "00")
        timerHoursLabel?.setText(countdown.hours ?: "00")
        timerMinutesLabel?.setText(countdown.minutes ?: "00")
    }
}
