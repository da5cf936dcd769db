/*
 * Shows tickets through a TicketsViewHelper and opens TicketDetailActivity for the one the user
 * selects. The helper is created in onCreate with ticketListener. bindAndLoad runs again on every
 * resume and when a result for requestCode 5689 comes back.
 */
package uk.co.fenvirel.tickets

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.media.AnalyticsTracker
import app.ui.TicketsViewHelper
import uk.co.tribehive.fli.cardiff.R

class TicketsActivity : AppCompatActivity() {

    var presenter: TicketsViewHelper? = null
    /**
     * Only results carrying this code trigger a reload; resultCode is not checked.
     */
    val requestCode = 5689

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            presenter?.bindAndLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tickets)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = "More"

        presenter = TicketsViewHelper(this, findViewById<RelativeLayout>(R.id.main_container)!!, ticketListener)
        presenter!!.bindAndLoad()

        AnalyticsTracker.getInstance(this).logEvent("Screen_Viewed_Tickets")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Also runs right after onCreate on first start, so the list loads twice then, and it reloads
     * each time the screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        presenter?.bindAndLoad()
    }

    /**
     * Initialised during construction, before onCreate runs, so it is ready when passed to
     * TicketsViewHelper.
     */
    val ticketListener = object : TicketSelectionListener {

        override fun onTicketSelected(ticketType: Int, ticketId: String) {
            val intent = Intent(this@TicketsActivity, TicketDetailActivity::class.java)
            // These extra keys must match the ones TicketDetailActivity reads; there, a
            // ticket_type of 1 means a match ticket and any other value a season ticket.
            intent.putExtra("ticket_id", ticketId)
            intent.putExtra("ticket_type", ticketType)
            startActivity(intent)
        }
    }

    interface TicketSelectionListener {
        fun onTicketSelected(ticketType: Int, ticketId: String)
    }
}
