/*
 * Shows one ticket's details, chosen by the ticket_id and ticket_type extras that TicketsActivity
 * puts on the intent. onCreate builds a TicketPrerequisiteView over the main container and takes
 * its label views. It fills them from either a match entry or a season entry, looked up by id in
 * the presenter's sessionManager. It then shows or hides the info container depending on whether
 * an NFC adapter exists and wires the Google Pay button; onDestroy stops the presenter's
 * countdown.
 */
package uk.co.fenvirel.tickets

import android.content.Context
import android.nfc.NfcManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.media.AnalyticsTracker
import app.clicks.MultiActionClickListener
import app.ui.TicketPrerequisiteView
import app.ui.TicketsViewHelper
import uk.co.tribehive.fli.cardiff.R

class TicketDetailActivity : AppCompatActivity() {

    /**
     * Created in onCreate and read with ?. in onDestroy.
     */
    var presenter: TicketPrerequisiteView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_ticket_detail)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "Tickets"

        val ticketId = intent.getStringExtra("ticket_id")
        // A missing ticket_type extra yields 0, which takes the season ticket branch below; only 1
        // selects a match ticket.
        val ticketType = intent.getIntExtra("ticket_type", 0)

        presenter = TicketPrerequisiteView(this, findViewById(R.id.main_container))
        // Throws a NullPointerException if the ticket_id extra is absent, and lets ticketId be
        // used as non-null below.
        ticketId!!

        val rowTextView = presenter!!.rowLabel
        val sectorTextView = presenter!!.sectorLabel
        val entranceTextView = presenter!!.entranceLabel
        val seatNumberTextView = presenter!!.seatNumberLabel
        val priceTextView = presenter!!.priceLabel
        val teamLabelView = presenter!!.teamLabel
        val opponentCrestView = presenter!!.crestView
        val venueTextView = presenter!!.venueLabel
        val ticketDate = presenter!!.dateLabel
        val sessionManager = presenter!!.sessionManager

        if (ticketType == 1) {
            // If the session manager, its matches or the entry for this id is null, nothing is
            // bound and the labels keep their current text.
            val data = sessionManager?.matches?.get(ticketId)
            if (data != null) {
                presenter!!.loadOpponentCrest(data, opponentCrestView)
                TicketsViewHelper.setDateLabels(data, presenter!!.dateLongLabel, ticketDate)
                presenter!!.loadCompetitionLogo(data, presenter!!.competitionView)
                TicketsViewHelper.setEventName(data, teamLabelView)

                val venueName = data.match?.matchInfo?.venue?.longName
                // Uses the match venue's long name when present, otherwise the fixed Northgate
                // Arena text.
                if (venueName != null) {
                    venueTextView?.text = venueName
                } else if (venueTextView != null) {
                    venueTextView.text = "Northgate Arena"
                }

                val price = data.price
                // The price is prefixed with a pound sign exactly in its string form, with no
                // formatting.
                priceTextView?.text = "\u00A3$price"

                data.seatNumber?.let { seatNumberTextView?.text = it }
                data.entranceText?.let { entranceTextView?.text = it }
                data.sectorName?.let { sectorTextView?.text = it }
                data.seatRow?.let { rowTextView?.text = it }

                // The match branch passes the match's date-time to bindPrerequisite, while the
                // season branch passes null.
                presenter!!.bindPrerequisite(data.ticketId!!, data.barcodeHidden, data.eventMatchLocalDateTime)
            }
        } else {
            val seasonTicket = sessionManager?.seasons?.get(ticketId)
            if (seasonTicket != null) {
                // Season tickets hide the date label and always show the fixed venue text.
                ticketDate?.visibility = View.GONE
                venueTextView?.text = "Northgate Arena"
                val nextMatch = sessionManager?.matches?.get(seasonTicket.ticketId)
                presenter!!.loadFallbackCrest(opponentCrestView)

                seasonTicket.seasonTicketName?.let { teamLabelView?.setText(it) }

                val price = seasonTicket.price
                if (price != null) {
                    val p = price.toDouble()
                    priceTextView?.text = "\u00A3$p"
                }

                seasonTicket.seatNumber?.let { seatNumberTextView?.text = it }
                seasonTicket.entranceText?.let { entranceTextView?.text = it }
                seasonTicket.sectorName?.let { sectorTextView?.text = it }
                seasonTicket.seatRow?.let { rowTextView?.text = it }

                presenter!!.bindPrerequisite(seasonTicket.ticketId!!, seasonTicket.barcodeHidden, null)
            }
        }

        val manager = presenter!!.context?.getSystemService(Context.NFC_SERVICE) as NfcManager
        val adapter = manager.defaultAdapter

        val infoContainer = presenter!!.infoContainer
        // The info container is visible only when the device reports a default NFC adapter.
        if (adapter != null) {
            infoContainer?.visibility = View.VISIBLE
        } else {
            infoContainer?.visibility = View.GONE
        }

        presenter!!.googlePayButton?.setOnClickListener(MultiActionClickListener(5, presenter, ticketId))
        AnalyticsTracker.getInstance(this).logEvent("Screen_Viewed_Ticket")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Home finishes the activity, and the item is still passed to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.countdown?.stopCountdown()
    }
}
