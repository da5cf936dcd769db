/*
 * Builds the ticket area inside a given container. bindAndLoad wires the link, sign-in and buy
 * buttons, then either shows the signed-out state or reads tickets from the shared TicketCache on
 * the io scheduler and hands them, on the main thread, to TicketListUpdater or ErrorStateHandler.
 * showEmptyState switches the message block between its states by the state constants and the
 * literal 0. addTicketRows lays match and season tickets into rows of at most four, with the crest
 * loaders filling their images. The companion functions fill date, time and name labels from a
 * TicketMatch.
 */
package app.ui

import ui.ViewUtils
import app.countdown.DateTimeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketClub
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.feed.TicketCache
import app.feed.AuthManager
import app.feed.DeferredSubscriber
import app.database.DatabaseHelper
import app.database.CrestLoader
import app.clicks.FixtureActionClickListener
import app.clicks.MultiActionClickListener
import app.ui.media.ImageLoader
import android.app.Activity
import android.content.Intent
import app.callbacks.ConsumerAdapter
import app.link.LinkOpener
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject
import rx.observer.CallbackObserver
import uk.co.fenvirel.singlesignon.LoginActivity
import uk.co.fenvirel.tickets.TicketsActivity
import uk.co.tribehive.fli.cardiff.R

/**
 * container may be null at construction, but bindAndLoad dereferences it with !! on both login
 * branches.
 */
open class TicketsViewHelper(
    val context: Context,
    val container: RelativeLayout?,
    val listener : TicketsActivity.TicketSelectionListener?
) {

    // Creates the shared ticket cache on first use
    val ticketRepository: TicketCache? = run {
        // Double-checked locking: the outer test skips the lock once the cache exists, and the
        // inner test stops two threads that both saw null from each creating a cache.
        if (TicketCache.instance == null) {
            synchronized(TicketCache::class.java) {
                if (TicketCache.instance == null) {
                    // Only the first helper to reach this line supplies the context the shared
                    // cache is built with; later helpers reuse that instance.
                    TicketCache.instance = TicketCache(context)
                }
            }
        }
        TicketCache.instance
    }
    val imageUrlBuilder: DatabaseHelper = DatabaseHelper(context)
    val authManager = AuthManager.getInstance(context)
    val crestLoader: CrestLoader = CrestLoader(context)
    /**
     * primaryColor backs every visible empty state; backgroundColor is used only when the empty
     * state is hidden.
     */
    val primaryColor: Int = ContextCompat.getColor(context, R.color.cardiff_blue)
    val backgroundColor: Int = ContextCompat.getColor(context, R.color.white)

    /**
     * The signed-out layout uses the literal 0 instead of a constant, and a state matching none of
     * these changes no view.
     */
    val stateNoTickets = 1
    val stateHidden = 2
    val stateLinkAccount = 3

    companion object{
        /**
         * A null match date leaves both labels as they were. A formatting exception is logged and
         * swallowed; since the date is set first, a failure in formatMatchTime leaves the new date
         * beside the old time.
         */
        fun setDateLabels(ticketMatch : TicketMatch, lvDate : LabelView?, lvTime : LabelView?){
            val zDate = ticketMatch.eventMatchLocalDateTime
            if(zDate != null){
                try {
                    lvDate?.text = DateTimeUtils.formatMatchDay(zDate)
                    lvTime?.text = DateTimeUtils.formatMatchTime(zDate)

                } catch (ex : Exception){
                    Log.d("aaa", "exception ${ex.message}" )
                }
            }
        }

        /**
         * Takes the name of the first contestant whose id is not "594". If the list is empty, has
         * no such contestant, or that name is null, the label is left unchanged. eventName is used
         * only when there is no contestant list at all.
         */
        fun setEventName(ticketMatch: TicketMatch, name : LabelView?){
            var eventName : String?

            val contestant = ticketMatch.match?.matchInfo?.contestant
            if(contestant != null){
                for (c in contestant){
                    if(c.id != "594"){
                        eventName = c.name
                        name?.text = eventName?: return
                        break
                    }
                }
            } else {
                eventName = ticketMatch.eventName
                name?.text = eventName ?: return
            }
        }
    }

    /**
     * The lint suppression covers the ignored return value of subscribe. All three buttons get
     * handlers before the login check, so they work in whichever state the layout ends up in.
     */
    @SuppressLint("CheckResult")
    fun bindAndLoad() {
        val buyTicketButton = container?.findViewById<View>(R.id.container_button_buy_ticket)
        val signInButton = container?.findViewById<View>(R.id.container_button_login)
        val linkAccountButton = container?.findViewById<View>(R.id.container_button_link_account)

        linkAccountButton?.setOnClickListener { LinkOpener(context).openLink("https://login.team.example/dashboard/linkaccount") }
        // The cast to Activity requires this helper to have been built with an Activity, whose
        // onActivityResult receives the login result under request code 5689.
        signInButton?.setOnClickListener { (context as Activity).startActivityForResult(Intent(context, LoginActivity::class.java).putExtra("only_login", true), 5689) }
        buyTicketButton?.setOnClickListener { LinkOpener(context).openLink("https://www.exampleclub.example/tickets") }

        val accountLinked = authManager.isLoggedIn()
        if (accountLinked) {
            val layout = container!!.findViewById<View>(R.id.container_content) as LinearLayout
            val progressBar = container.findViewById<View>(R.id.container_progress_bar)
            // The spinner is made visible here and not hidden anywhere in this method;
            // TicketListUpdater and ErrorStateHandler both receive it.
            progressBar.visibility = View.VISIBLE
            val cache = ticketRepository
            // With no cache, nothing is subscribed and the spinner stays visible.
            if (cache != null) {
                // Loads the cached tickets, then fills the layout or shows the error state
                val ticketSource = Observable.create(DeferredSubscriber(cache, 2) as ObservableOnSubscribe<TicketsObject>)
                val subscribeScheduler = Schedulers.io()
                ticketSource.subscribeOn(subscribeScheduler).observeOn(Schedulers.computation())
                // DeferredSubscriber's work runs on the io scheduler, while both handlers, which
                // are handed views, run on the main thread.
                ticketSource.subscribeOn(subscribeScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CallbackObserver(
                        ConsumerAdapter(2, TicketListUpdater(this, container, layout, progressBar)),
                        SwitchingConsumer(1, ErrorStateHandler(this, container, progressBar)),
                        Functions.EMPTY_ACTION
                    )
                )
            }
        } else {
            // Signed-out users get the login prompt, and no cache read is made.
            showEmptyState(container!!, 0)
        }
    }

    /**
     * Every lookup here is used without a null check, so containerLayout must contain all five
     * ids.
     */
    fun showEmptyState(containerLayout: RelativeLayout, state: Int) {
        val noContentContainer = containerLayout.findViewById<View>(R.id.container_no_content)
        val messageTitle = containerLayout.findViewById<LabelView>(R.id.lv_description)
        val messageDescription = containerLayout.findViewById<LabelView>(R.id.lv_description_second)
        val loginButton = containerLayout.findViewById<View>(R.id.container_button_login)
        val linkAccountButton = containerLayout.findViewById<View>(R.id.container_button_link_account)

        val visibleColor = primaryColor

        when (state) {
            // No tickets: the message shows on the primary colour with both action buttons hidden.
            stateNoTickets -> {
                containerLayout.setBackgroundColor(visibleColor)
                noContentContainer.visibility = View.VISIBLE

                loginButton.visibility = View.GONE
                linkAccountButton.visibility = View.GONE

                messageTitle.text = "You have no tickets"
                messageDescription.text = "There may be a short delay before purchased tickets appear in the app."
            }
            // Hidden: the no-content block takes no space and both texts are cleared, so nothing
            // stale remains if it is shown again.
            stateHidden -> {
                containerLayout.setBackgroundColor(backgroundColor)
                noContentContainer.visibility = View.GONE

                loginButton.visibility = View.GONE
                linkAccountButton.visibility = View.GONE

                messageTitle.text =""
                messageDescription.text = ""
            }

            // Link account: only the link button is shown.
            stateLinkAccount -> {
                containerLayout.setBackgroundColor(visibleColor)
                noContentContainer.visibility = View.VISIBLE
                linkAccountButton.visibility = View.VISIBLE

                loginButton.visibility = View.GONE
                messageTitle.text = "You have no tickets"
                messageDescription.text = "Please Link your ticketing account to view tickets"
            }

            // Signed out: only the login button is shown, under a two-line title.
            0 -> {
                containerLayout.setBackgroundColor(visibleColor)
                noContentContainer.visibility = View.VISIBLE

                loginButton.visibility = View.VISIBLE
                linkAccountButton.visibility = View.GONE

                messageTitle.text = "Log in to view your\npurchased tickets."
                messageDescription.text =""
            }
        }
    }

    /**
     * Always adds one empty row first, so an empty list still leaves an empty row; that row aligns
     * to START with fewer than four tickets and to CENTER otherwise. Example: six tickets give a
     * centred row holding tickets one to four; ticket five finds it full and opens a new centred
     * row, which ticket six joins.
     */
    fun addTicketRows(ticketContainer: LinearLayout, ticketList: List<TicketClub>) {
        var numberOfTicketsInLastRow: Int
        val margins = ViewUtils.dpToPx(7f).toInt()
        var layoutParams: LinearLayout.LayoutParams
        //Build inner horizontal linear layout
        var horizontalLayout = LinearLayout(context)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            4f
        )
        layoutParams.leftMargin = margins
        layoutParams.rightMargin = margins
        if (ticketList.size < 4) {
            layoutParams.gravity = Gravity.START
        } else {
            layoutParams.gravity = Gravity.CENTER
        }
        horizontalLayout.layoutParams = layoutParams
        horizontalLayout.orientation = LinearLayout.HORIZONTAL
        ticketContainer.addView(horizontalLayout)
        numberOfTicketsInLastRow = 0

        for (clubTicket in ticketList) {
            // Items that are neither TicketMatch nor TicketSeason leave view null, are skipped and
            // take no slot.
            var view: View? = null
            if (clubTicket is TicketMatch) {
                val ticketMatch = clubTicket
                view = LayoutInflater.from(context).inflate(R.layout.view_match_past_ticket_item, null)

                val crest = view.findViewById<ImageView>(R.id.iw_crest)
                val lvDate = view.findViewById<LabelView>(R.id.lv_date)


                loadOpponentCrest(ticketMatch, crest)
                val zDate = ticketMatch.eventMatchLocalDateTime
                // The date is shifted to the device zone and printed in the locale's SHORT date
                // style; a null date or a formatting exception leaves the inflated text.
                if (zDate != null) {
                    try {
                        val dateFormatter = DateTimeFormatter
                            .ofLocalizedDate(FormatStyle.SHORT)
                        lvDate.text = DateTimeUtils.toDeviceZone(zDate).format(dateFormatter)
                    } catch (ex: Exception) {
                        Log.d("aaa", "exception ${ex.message}" )
                    }

                }

                view.setOnClickListener(
                    FixtureActionClickListener(
                        6,
                        ticketMatch, this
                    )
                )
            } else if (clubTicket is TicketSeason) {
                val ticketSeason = clubTicket
                view = LayoutInflater.from(context).inflate(R.layout.view_match_past_ticket_item, null)
                val crest = view.findViewById<ImageView>(R.id.iw_crest)
                val lvDate = view.findViewById<LabelView>(R.id.lv_date)
                val ticketDetails =  ticketRepository?.matches?.get(ticketSeason.ticketId)
                // Season tickets always show the fallback crest, with seasonTicketName in the date
                // slot when it is non-null.
                loadFallbackCrest(crest)

                val title = ticketSeason.seasonTicketName
                if(title != null) lvDate.text = title
                view.setOnClickListener(
                    MultiActionClickListener(
                        6,
                        ticketSeason, this
                    )
                )
            }
            if (view != null) {
                //Check if last row is full
                val lastChild =
                    ticketContainer.getChildAt(ticketContainer.childCount - 1)
                if (lastChild is LinearLayout) {
                    numberOfTicketsInLastRow = lastChild.getChildCount()

                    //if not add to last
                    if (numberOfTicketsInLastRow < 4) {
                        lastChild.addView(view)
                    } else {//If yes add to new row
                        horizontalLayout = LinearLayout(context)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            4f
                        )
                        layoutParams.leftMargin = margins
                        layoutParams.rightMargin = margins
                        layoutParams.gravity = Gravity.CENTER
                        horizontalLayout.layoutParams = layoutParams
                        horizontalLayout.orientation = LinearLayout.HORIZONTAL
                        horizontalLayout.addView(view)
                        ticketContainer.addView(horizontalLayout)
                    }
                } else {
                    horizontalLayout = LinearLayout(context)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        4f
                    )
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.leftMargin = margins
                    layoutParams.rightMargin = margins
                    horizontalLayout.layoutParams = layoutParams
                    horizontalLayout.orientation = LinearLayout.HORIZONTAL
                    horizontalLayout.addView(view)
                    ticketContainer.addView(horizontalLayout)
                }
            }
        }
    }

    /**
     * The header is inflated without a parent and not attached; the caller must add it to a
     * layout.
     */
    fun createSectionHeader(title: String?): View {
        val header = LayoutInflater.from(context).inflate(R.layout.view_tickets_section, null)
        val titleLabel = header.findViewById<LabelView>(R.id.lv_section)
        titleLabel.text = title
        return header
    }

    /**
     * Shows the competition icon only when the match has a tournament calendar external id;
     * otherwise the view is set GONE so it takes no space.
     */
    fun loadCompetitionLogo(ticketMatch: TicketMatch, iwCrest: ImageView?) {
        val match = ticketMatch.match
        val competition =
            match?.matchInfo?.stage?.fieldCcTournamentCalendar?.fieldCcExternalId
        if (competition != null) {
            iwCrest?.visibility = View.VISIBLE
            ImageLoader.loadImage(iwCrest, crestLoader.getIconUrl(competition, false, true), null, null, null)
        } else iwCrest?.visibility = View.GONE
    }

    /**
     * Loads the crest of the first contestant whose id is not "594" and stops. A null contestant
     * list uses the fallback crest, but an empty list, or one where every id is "594", loads
     * nothing and leaves the crest as inflated.
     */
    fun loadOpponentCrest(ticketMatch: TicketMatch, crest: ImageView?) {
        val contestant = ticketMatch.match?.matchInfo?.contestant
        if (contestant != null) {
            for (c in contestant) {
                if (c.id != "594") {
                    ImageLoader.loadImage(
                        crest,
                        imageUrlBuilder.getCrestUrlForContestant(c, true),
                        R.drawable.ic_fall_back_crest_large,
                        null,
                        null
                    )
                    return
                }
            }
        }
        else loadFallbackCrest(crest)
    }

    /**
     * Loads the crest for a fixed identifier through getCrestUrl with a null second argument and
     * ic_fall_back_crest_small as the drawable; used for season tickets and for matches without a
     * contestant list.
     */
    fun loadFallbackCrest(crest: ImageView?) {
        ImageLoader.loadImage(
            crest, imageUrlBuilder.getCrestUrl("3ash57c0q2tgok6gvzbsta93", null),
            R.drawable.ic_fall_back_crest_small,
            null,
            null
        )
    }

}
