/*
 * Shows a swipeable strip of day pages, each a MatchesListFragment told which day to list through
 * a "date_range" argument, with the toolbar title following the selected day. onCreate builds the
 * toolbar, an empty MatchesPagerAdapter, the pager and its indicator, then init attaches the
 * listener that retitles the bar. Every onResume rebuilds the day list, stores it in days for that
 * listener, refills the adapter's items in place and jumps to today. The tournament id read from
 * the intent is kept across recreation through the saved-state bundle.
 */
package uk.co.fenvirel.matches

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import app.auth.DateRangeQueries
import app.countdown.DateTimeUtils
import feed.items.StampedText
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import app.feed.MatchListRepository
import uk.co.tribehive.fli.cardiff.R
import app.ui.media.AnalyticsTracker

class MatchesActivity : AppCompatActivity(), MatchesListFragment.MatchesListInteractionListener {

    override fun onRetry() {
    }

    lateinit var pagerAdapter: MatchesPagerAdapter
    lateinit var activity: MatchesActivity
    lateinit var viewPager: ViewPager
    var days: ArrayList<StampedText>? = null

    lateinit var dataHelper: MatchListRepository
    var tournamentId: String? = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matches)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        activity = this
        supportActionBar!!.setTitle("Live Score")

        dataHelper = MatchListRepository.getInstance(activity)

        tournamentId = intent.getStringExtra("tournament_id")
        pagerAdapter = MatchesPagerAdapter(supportFragmentManager, ArrayList(0))
        viewPager = findViewById(R.id.viewpager)
        viewPager.adapter = pagerAdapter

        val pagerIndicator = findViewById(R.id.pager_indicator) as IndefinitePagerIndicator
        pagerIndicator.attachToViewPager(viewPager)

        AnalyticsTracker.getInstance(this).logEvent("Screen_Live_Score")

        init()

        //reload from bundle
        if (savedInstanceState != null) {
            // Runs after the intent value is read, so a restored activity takes the saved id; a
            // bundle lacking the key yields null.
            tournamentId = savedInstanceState.getString("tournament_id")
        }
    }

    fun init() {

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // Builds the title by comparing day-of-year only: a page one day after now gives
            // minusDays(1) equal to today and reads "Tomorrow", one day before reads "Yesterday",
            // and any other day uses the locale's medium date style.
            override fun onPageSelected(i: Int) {
                val localPagerAdapter = days
                // days stays null until the first onResume, and the bounds check keeps a page
                // index past the list from throwing.
                if (localPagerAdapter != null && i < localPagerAdapter.size) {
                    val dateTime = localPagerAdapter[i].timestamp
                    val today = DateTimeUtils.nowUtc()
                    var datestr: String? = ""
                    if (dateTime == null) {
                        datestr = ""
                    } else if (today.getDayOfYear() == dateTime.getDayOfYear()) {
                        datestr = "Today"
                    } else if (today.getDayOfYear() == dateTime.minusDays(1).getDayOfYear()) {
                        datestr = "Tomorrow"
                    } else if (today.getDayOfYear() == dateTime.plusDays(1).getDayOfYear()) {
                        datestr = "Yesterday"
                    } else {

                        datestr = dateTime.format(
                                DateTimeFormatter.ofLocalizedDate(
                                        FormatStyle.MEDIUM))
                    }
                    supportActionBar!!.setTitle(datestr ?: "")
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()

        val daysBack = 7L
        val daysLater = daysBack

        val today = DateTimeUtils.nowUtc()

        val daysList = ArrayList<StampedText>(0)

        // Counts down from 7 to 1 so the earlier days go in oldest first at indices 0 to 6,
        // putting today at index 7.
        for (i in daysBack downTo 1L) {
            val prevDate = today.minusDays(i)
            daysList.add(DateRangeQueries.dateRangeFilter(prevDate))
        }

        daysList.add(DateRangeQueries.dateRangeFilter(today))

        // Runs 1 to 6, so the list ends one day short of daysBack and holds 14 entries in all.
        for (i in 1L..daysLater - 1) {
            val nextDate = today.plusDays(i)
            daysList.add(DateRangeQueries.dateRangeFilter(nextDate))
        }

        days = daysList

        with(pagerAdapter) {
            with(items) {
                // The adapter keeps its own copy of the list, so that copy is refilled in place.
                // FragmentPagerAdapter keeps fragments it has already created for an item id.
                clear()
                addAll(daysList)
            }
            notifyDataSetChanged()
        }

        // Index 7 is today's entry, since the seven earlier days fill indices 0 to 6.
        viewPager.setCurrentItem(daysBack.toInt())
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("tournament_id", tournamentId)

    }

    /**
     * Holds its own list copied from the constructor argument, which must not be null because of
     * the !! in init; onResume refills that list and notifies.
     */
    inner class MatchesPagerAdapter(fm: FragmentManager,
                                    items: ArrayList<StampedText>?) : FragmentPagerAdapter(fm) {

        val items = ArrayList<StampedText>(0)

        init {
            this.items.clear()
            this.items.addAll(items!!)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            // Keys each page by the hash of its date text, so FragmentPagerAdapter finds an
            // already created fragment for the same day after a refresh; a null text falls back to
            // the position.
            return items[position].text?.hashCode()?.toLong() ?: position.toLong()
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reporting every page as gone makes ViewPager re-instantiate all pages on
            // notifyDataSetChanged, and the ids above let that reuse fragments for matching days.
            return PagerAdapter.POSITION_NONE
        }

        /**
         * Called only when no fragment exists yet for the page's item id; the day's text becomes
         * the "date_range" argument.
         */
        override fun getItem(position: Int): Fragment {
            val dateRange = items[position].text

            val fragment = MatchesListFragment()

            val args = Bundle()

            args.putString("date_range", dateRange)

            fragment.arguments = args

            return fragment
        }

    }

}
