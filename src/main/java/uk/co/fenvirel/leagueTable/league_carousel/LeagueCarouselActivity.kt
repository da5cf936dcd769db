/*
 * Pages through league tables from a shared TournamentRepository in a ViewPager2, optionally
 * narrowed to one tournament id from the launching intent. Each resume registers the page callback
 * and subscribes to the repository's paged stream. Each emission filters the summaries, builds a
 * fresh pager adapter, restores the last selected page and shows the dot indicator only when there
 * is more than one table. Each pause unregisters the callback and drops the subscription, so
 * updates stop while the screen is not in front. The page callback keeps currentPage and the
 * toolbar title in step with the visible table.
 */
package uk.co.fenvirel.leagueTable.league_carousel

import adapter.LeagueTablePagerAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import app.competition.CompetitionSummary
import app.feed.TournamentRepository
import uk.co.tribehive.fli.cardiff.databinding.ActivityLeagueCarouselBinding

class LeagueCarouselActivity : BaseActivity() {
    private lateinit var binding: ActivityLeagueCarouselBinding
    /**
     * Never set to true in this class, so the live button stays at half opacity and every adapter
     * is built with false.
     */
    private var liveButtonEnabled: Boolean = false
    private var tournamentRepository: TournamentRepository? = null
    /**
     * Survives pause and resume, so a reload from the stream reopens the page the user was on
     * instead of the first one.
     */
    private var currentPage = DEFAULT_INDEX
    private var disposable: Disposable? = null
    private var tournamentId: String? = ""
    private var tables: List<CompetitionSummary> = listOf()
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeagueCarouselBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar!!.setTitle("League Table")

        updateLiveButtonAlpha(liveButtonEnabled)
        binding.containerLiveBt.setOnClickListener {
            // Clicks on the live button are ignored
        }

        tournamentId = intent.getStringExtra("tournament_id")

        // Shared repository instance, created on first use
        if (TournamentRepository.instance == null) {
            synchronized(TournamentRepository::class.java) {
                if (TournamentRepository.instance == null) {
                    TournamentRepository.instance = TournamentRepository(this)
                }
            }
        }
        tournamentRepository = TournamentRepository.instance
        binding.pagerIndicator.attachToViewPager2(binding.viewPager)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id: Int = menuItem.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        // Removing a disposable from a CompositeDisposable also disposes it, so no emission
        // reaches the pager after pause.
        disposable?.let {
            compositeDisposable.remove(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Generated but not used
        UUID.randomUUID().toString()
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        loadTables()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tournament_id", tournamentId)
    }

    private fun loadTables() {
        disposable = tournamentRepository?.pagedStream()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { tournamentTables_ ->
                if (!tournamentId.isNullOrEmpty()) {
                    tables = tournamentTables_.filter { it ->
                        it.id == tournamentId
                    }
                } else {
                    tables = tournamentTables_
                }
                val pagerAdapter = LeagueTablePagerAdapter(
                    liveButtonEnabled,
                    tables,
                    this@LeagueCarouselActivity
                )
                binding.viewPager.adapter = pagerAdapter
                binding.viewPager.setCurrentItem(currentPage, false)
                if (tables.size > 1)
                    binding.pagerIndicator.visibility = View.VISIBLE
                else
                    binding.pagerIndicator.visibility = View.GONE
                Unit
            }?.subscribe({}, {})

        compositeDisposable.add(disposable!!)
    }

    private fun updateLiveButtonAlpha(enabled: Boolean) {
        if (enabled)
            binding.containerLiveBt.alpha = 1f
        else
            binding.containerLiveBt.alpha = 0.5f
    }

    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Falls back to League Table when the selected summary has no name.
            supportActionBar!!.title = tables[position].name ?: "League Table"
            currentPage = position as Int
            super.onPageSelected(position)
        }
    }
}
