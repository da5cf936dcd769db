/*
 * Shows a match's pre-kickoff screen: a feed list loaded asynchronously from ContentRepository,
 * the kick-off date and time read from FixtureRepository, and either a status label or a running
 * countdown in days, hours and minutes. onCreateView wires up the views and chooses between the
 * label and the countdown, and stores a restart lambda when the countdown runs. onPause stops the
 * countdown, sets the paused flag and removes this match's entry from the repository's listCache
 * under its lock. onResume uses that flag to run the stored lambda again. matchId comes from the
 * match_id argument read in onCreate, which runs before onCreateView.
 */
package match

import app.countdown.DateTimeUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.tribehive.fli.cardiff.R
import app.prediction.FixtureRepository
import app.ui.MatchViewBinder
import app.countdown.Countdown
import app.countdown.ZonedCountdownTarget
import app.feed.ContentRepository
import app.fixtures2.ErrorIgnoringConsumer
import feed.items.ScreenItem
import app.ui.media.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import rx.observer.CallbackObserver
import labels.StatusLabels
import io.reactivex.schedulers.Schedulers

/**
 * Fragment for a pre match view
 */
class PreMatchFragment : Fragment() {
    lateinit var timeLabel: LabelView
    lateinit var dateLabel: LabelView
    lateinit var daysLabel: LabelView
    lateinit var hoursLabel: LabelView
    lateinit var minutesLabel: LabelView

    lateinit var bottomContainer: View
    lateinit var matchStatusContainer: View
    lateinit var timerContainer: View
    lateinit var clockView: DynamicWatch_small

    lateinit var matchStatusLabel: LabelView

    lateinit var matchStatusHelper: MatchViewBinder
    lateinit var countdownTimer: Countdown
    lateinit var matchDatabase: FixtureRepository
    lateinit var recyclerView: RecyclerView
    /**
     * Stays empty when the fragment has no arguments, and becomes null when the bundle lacks
     * match_id.
     */
    var matchId: String? = ""
    lateinit var matchCache: ContentRepository
    lateinit var viewContext: Context
    /**
     * Set only when a countdown was started; on resume it repeats the same update, start and label
     * refresh.
     */
    private var restartCountdown: (() -> Unit)? = null
    /**
     * Set by onPause and cleared by onResume, so one pause leads to at most one restart.
     */
    private var countdownPaused = false

    /**
     * HomeFeedAdaper to populate recyclerview with properly generated views
     */
    lateinit var adapter: HomeFeedAdapter

    /**
     * Each unit falls back to 00 when the countdown reports null for it; otherwise the value is
     * shown as the countdown returns it.
     */
    fun updateCountdown() {
        val delta = countdownTimer
        val days = delta.days
        val hours = delta.hours
        val minutes = delta.minutes

        days?.let {
            daysLabel.setText(days)
        } ?: run { daysLabel.setText("00") }

        hours?.let {
            hoursLabel.setText(hours)
        } ?: run { hoursLabel.setText("00") }

        minutes?.let {
            minutesLabel.setText(minutes)
        } ?: run { minutesLabel.setText("00") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            matchId = it.getString("match_id")

        }
    }

    // inflates the fragment view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pre_match, container, false)

        viewContext = view.context

        matchStatusHelper = MatchViewBinder(viewContext)
        matchDatabase = FixtureRepository.getInstance(viewContext)
        countdownTimer = Countdown()
        // Reset on every view creation, so a lambda that captured an earlier view's target is
        // never replayed.
        restartCountdown = null
        countdownPaused = false

        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)

        val layoutManager = LinearLayoutManager(viewContext)
        recyclerView.layoutManager = layoutManager

        val items = ArrayList<ScreenItem>(0)
        // The adapter starts with an empty item list and no further arguments.
        adapter = HomeFeedAdapter(viewContext, items, null, null)
        recyclerView.adapter = adapter

        matchCache = ContentRepository.getInstance(viewContext)

        val lightBlue = ContextCompat.getColor(viewContext, R.color.cardiff_dark_blue)
        val darkBlue = ContextCompat.getColor(viewContext, R.color.cardiff_clock_hands)

        daysLabel = view.findViewById(R.id.lv_value_timer_days)
        hoursLabel = view.findViewById(R.id.lv_value_timer_hours)
        minutesLabel = view.findViewById(R.id.lv_value_timer_minutes)
        timeLabel = view.findViewById(R.id.lv_time)
        dateLabel = view.findViewById(R.id.lv_date)
        bottomContainer = view.findViewById(R.id.container_bottom)
        matchStatusLabel = view.findViewById(R.id.lv_match_status)

        val channelLogo = view.findViewById<ImageView>(R.id.iw_channel_logo)
        clockView = view.findViewById(R.id.iw_clock)
        clockView.setTintColorA(lightBlue, darkBlue, darkBlue)

        timerContainer = view.findViewById(R.id.container_timer)
        matchStatusContainer = view.findViewById(R.id.container_match_status)

        //Log Analytics
        AnalyticsTracker.getInstance(viewContext).logEvent("Screen_Viewed_Match_Countdown")

        // load the match items into the feed
        synchronized(matchCache) {
            // The lock on matchCache covers only building the stream. Loading then runs on
            // subscribeScheduler, and results arrive on the main thread through OnMatchLoaded; errors
            // are ignored.
            matchCache.getMatchItems(matchId)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver(OnMatchLoaded(this), ErrorIgnoringConsumer(), Functions.EMPTY_ACTION))

        // A null matchId is looked up as an empty string; this lookup runs synchronously, unlike
        // the feed load above.
        val db = matchDatabase.getMatch(matchId.orEmpty())

        if(db != null && db.matchInfo != null) {
            // The UTC kick-off is converted to the device zone for the clock; if it is null, the
            // clock is left unset and matchDate stays null.
            val matchDate = db.matchInfo?.localDateTime_UTC?.let {
                DateTimeUtils.toDeviceZone(
                    it
                )
            }

            matchDate?.let {
                clockView.setTime(it)
            }

            // The date and time labels are formatted from the raw UTC value, not from the
            // converted matchDate.
            val date = DateTimeUtils.formatMatchDay(db.matchInfo?.localDateTime_UTC)
            val time = DateTimeUtils.formatMatchTime(db.matchInfo?.localDateTime_UTC)

            timeLabel.setText(time)
            dateLabel.setText(date)

            // The status label is used only when StatusLabels maps the status to non-null text; a
            // status with no label still falls through to the countdown.
            if ((db.liveData?.matchStatus != null) && (StatusLabels.labelFor(db.liveData?.matchStatus, false)) != null ) {
                // hide date/time label and display match notification as per live data
                matchStatusContainer.visibility = View.VISIBLE
                timerContainer.visibility = View.GONE

                matchStatusLabel.setText(StatusLabels.labelFor(db.liveData?.matchStatus, false))

            } else {
                // no match status to show, run the countdown instead
                matchStatusContainer.visibility = View.GONE
                timerContainer.visibility = View.VISIBLE

                // OnCountdownFinished receives this fragment as the listener before the countdown
                // starts.
                countdownTimer.listener = OnCountdownFinished(this)

                // The remaining time is computed before the start, and updateCountdown below
                // copies it into the labels at once.
                countdownTimer.updateRemaining(matchDate)
                var target =
                    ZonedCountdownTarget(countdownTimer, matchDate)
                countdownTimer.startCountdown(target)

                updateCountdown()
                // The restart reuses the same target object, so a resumed countdown still aims at
                // this match's kick-off.
                restartCountdown = {
                    countdownTimer.updateRemaining(matchDate)
                    countdownTimer.startCountdown(target)
                    updateCountdown()
                }
            }

        } else {
            // Without a stored match or its info, the timer shows zeros and no countdown starts;
            // restartCountdown stays null, so onResume does nothing.
            matchStatusContainer.visibility = View.GONE
            timerContainer.visibility = View.VISIBLE

            daysLabel.setText("00")
            hoursLabel.setText("00")
            minutesLabel.setText("00")
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // restart a countdown that was stopped on pause
        if (countdownPaused) {
            countdownPaused = false
            restartCountdown?.invoke()
        }
    }

    override fun onPause() {
        super.onPause()

        // stop countdown
        countdownTimer.stopCountdown()
        // Set even when no countdown ran; onResume then finds restartCountdown null and skips the
        // restart.
        countdownPaused = true

        // drop the cached entry for this match
        synchronized(matchCache.lock) {
            // The check and the removal sit in one block under matchCache.lock, so no other code
            // synchronized on that lock can run between them.
            if(matchCache.listCache.containsKey(matchId)) {
                matchCache.listCache.remove(matchId)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
