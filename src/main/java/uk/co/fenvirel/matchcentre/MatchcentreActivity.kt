/*
 * Runs the match centre screen: a toolbar, an ad banner, a summary card and a bottom sheet whose
 * list shows the match rows. onCreate resolves the match id, falling back from the fensatro id
 * through the repository's id map, and the drupal id. It then stops the stats timer, sizes and
 * wires the sheet and its list, and calls loadMatchData. loadMatchData chains eight observable
 * sources in a fixed order into MatchListObserver and MatchListCallback, and observes the match
 * separately for the summary card. showMatchContent swaps the main area between commentary and
 * pre-match fragments. Subscriptions are released in onDestroy, and EventBus registration from
 * onStart to onStop lets each MatchUpdateEvent trigger a reload.
 */
package uk.co.fenvirel.matchcentre

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.material.bottomsheet.BottomSheetBehavior
import commentary.CommentaryListFragment
import events.MatchUpdateEvent
import app.feed.ActionConsumer
import app.feed.AppContainer
import app.feed.ContentViewSource
import app.feed.DispatchConsumer
import app.feed.MatchDataSource
import app.feed.MatchListObserver
import app.feed.MatchListSource
import app.feed.MatchLoader
import app.feed.MatchSelector
import app.feed.ResultRouter
import app.feed.StatsFeedSource
import feed.items.ScreenItem
import feed.items.ViewItem
import app.ui.media.MatchAnalytics
import match.ContentScrollListener
import match.PreMatchFragment
import match.SheetHeaderClickListener
import match.SheetStateCallback
import app.news.NewsFeedEvent
import org.greenrobot.eventbus.ThreadMode
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import relay.SubjectConsumer
import stats.StatsSyncManager
import app.auth.EmitterSubscriber
import tasks.MatchFeedSource
import app.ui.AdBannerLoader
import app.ui.MatchViewBinder
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity
import uk.co.tribehive.fli.cardiff.R
import java.util.concurrent.TimeUnit
import subjects.LiveValue
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

/**
 * Implements BlueBirdsListFragment.ItemClickListener so that tapped list rows can open a news
 * article.
 */
open class MatchcentreActivity : AppCompatActivity(), BlueBirdsListFragment.ItemClickListener {

    lateinit var bottomSheetView: View
    lateinit var fixtureSummaryView: View
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MatchCentreAdapter
    /**
     * Set to this in onCreate and passed to helpers that need the activity or a Context.
     */
    lateinit var activity: MatchcentreActivity
    /**
     * Full display height in pixels from system resources, used below to size the sheet's content
     * container.
     */
    var screenHeight: Int = 0
    lateinit var sheetHeader: View
    lateinit var contentContainer: View
    var noContentContainer: View? = null
    lateinit var listener: LineupLauncher
    lateinit var adsContainer: FrameLayout
    lateinit var cardView: View
    lateinit var adManager: AdBannerLoader
    /**
     * Filled lazily by trackScreenView. It stays null while findMatch finds nothing, and then each
     * call looks it up again.
     */
    var match: Match? = null


    internal lateinit var matchRepository: AppContainer
    lateinit var summaryBinder: MatchViewBinder
    lateinit var fensatroRepository: MatchSelector
    var matchLoader: MatchLoader? = null
    /**
     * Collects the subscriptions made in onCreate so that all of them are disposed together in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest summary-card subscription. Each loadMatchData call sets a new one,
     * which disposes the one before.
     */
    private val matchSubscription = SerialDisposable()
    lateinit var handler: Handler

    /**
     * True after the pre-match fragment was last shown, false after commentary.
     */
    var summaryShown = true
    @JvmField
    var matchId: String = ""
    var drupalId: String = ""

    override fun onItemClick(screenItem: ScreenItem) {

        // Only type 118 rows are handled, and such a row must be a NewsFeedEvent or the cast
        // throws. All other types are ignored.
        when (screenItem.type) {
            118 -> {

                val e = screenItem as NewsFeedEvent
                val newsFeed = e.newsFeed

                if (newsFeed?.path != null) {
                    if (newsFeed.path.alias != null) {
                        val alias = newsFeed.path.alias
                        if (alias != null) {
                            // The carousel opens with an empty category and the article alias as
                            // its path.
                            val i = Intent(this, NewsCarouselActivity::class.java)
                            i.putExtra("news_category_id", "")
                            i.putExtra("news_path", alias)
                            this.startActivity(i)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back collapses an expanded sheet first. The activity finishes only when the sheet is not
        // expanded.
        if (BottomSheetBehavior.from(bottomSheetView).state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchcentre)
        activity = this
        handler = Handler()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertions rely on setSupportActionBar having just run with the layout's
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        fensatroRepository = MatchSelector.getInstance(activity)

        // This local shadows the field until the resolved value is copied into this.matchId below.
        var matchId = intent.getStringExtra("match_id")
        if (matchId == null) {
            matchId = ""
        }

        // Without a match id, resolve it from the fensatro match id
        if (matchId.isEmpty()) {
            var cc_match_id = intent.getStringExtra("fensatro_match_id")
            if (cc_match_id == null) {
                cc_match_id = ""
            }
            val cache = fensatroRepository.repository
            // The id map is read under its lock. A fensatro id with no entry leaves matchId empty,
            // and the activity carries on with "".
            matchId = synchronized(cache.mappingLock) {
                cache.opIdMapping[cc_match_id]
            }
            if (matchId == null) {
                matchId = ""
            }
        }
        this.matchId = matchId
        val repository = fensatroRepository.repository
        // The drupal id is looked up from the resolved match id. An unmapped id gives "", and that
        // value still reaches the CMS feed source and the commentary arguments.
        this.drupalId = synchronized(repository.mappingLock) {
            val drupalId = repository.getMatch(matchId)?.matchInfo?.fensatro_id
            drupalId ?: ""
        }

        adManager = AdBannerLoader(activity)

        screenHeight = Resources.getSystem().displayMetrics.heightPixels

        // Double-checked creation: the second check under the class lock keeps two threads from
        // each building an AppContainer.
        if (AppContainer.instance == null) {
            synchronized(AppContainer::class.java) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer(this)
                }
            }
        }
        matchRepository = AppContainer.instance!!

        // Stop the stats timer before loading this match
        val statsSyncManager = StatsSyncManager.getInstance(activity)
        // A running timer is cancelled and dropped, and ticking is cleared under the same lock the
        // check below reads it with.
        val timer = statsSyncManager.timer
        if (timer != null) {
            timer.cancel()
            statsSyncManager.timer = null
            synchronized(statsSyncManager.lock) {
                statsSyncManager.ticking = false
            }
        }
        // With a timer present, ticking was just cleared, so refreshFixtures always runs. With no
        // timer, it runs only if ticking was already false.
        val running = synchronized(statsSyncManager.lock) {
            statsSyncManager.ticking
        }
        if (!running) {
            statsSyncManager.preferences.repository.refreshFixtures()
        }
        summaryBinder = MatchViewBinder(activity)
        // Built from the resolved id. The loader's match may be null, in which case the title
        // below is left empty.
        matchLoader = MatchLoader(activity, this.matchId)

        bottomSheetView = findViewById(R.id.bottom_sheet)
        sheetHeader = bottomSheetView.findViewById(R.id.raw0_container)
        recyclerView = bottomSheetView.findViewById(R.id.recyclerview)

        contentContainer = bottomSheetView.findViewById(R.id.container_content)
        fixtureSummaryView = bottomSheetView.findViewById(R.id.view_fixture_summary)
        noContentContainer = bottomSheetView.findViewById(R.id.container_no_content)
        adsContainer = findViewById(R.id.container_ads_manager)
        cardView = findViewById(R.id.card)

        // The title shows the first contestant that is not the home club
        matchLoader?.let { loader ->
            val contestant = loader.match?.matchInfo?.contestant?.find { it.id != "3ash57c0q2tgok6gvzbsta93" }
            supportActionBar!!.title = if (contestant != null) contestant.name else ""
        }

        val loader = matchLoader!!
        // Live match updates pass through this subject. The first subscription routes the store's
        // results into it, and the second reads them back out.
        val subject = LiveValue<Any>()
        val subscribeScheduler = Schedulers.io()
        val observeScheduler = Schedulers.computation()
        loader.store.observeMatch(loader.matchId)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnSubscribe { disposables.add(it) }
            .subscribe(CallbackObserver(SubjectConsumer(subject, 0), ResultRouter(subject, 1), Functions.EMPTY_ACTION))

        // The debounce merges bursts: updates at 0, 100 and 200 ms pass on only the last one, at
        // about 450 ms, once 250 ms have gone by with nothing new.
        subject.subscribeOn(subscribeScheduler)
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(observeScheduler)
            .doOnSubscribe { disposables.add(it) }
            .subscribe(CallbackObserver(DispatchConsumer(this, 1), ActionConsumer(this, 2), Functions.EMPTY_ACTION))

        val chevron = sheetHeader.findViewById<ImageView>(R.id.chevron)
        val animation =
            AnimationUtils.loadAnimation(this, R.anim.bounce_animation)
        animation.duration = 1600
        chevron.startAnimation(animation)
        // The peek height is the collapsed sheet height and is also taken out of the content
        // container's height below.
        val peekHeight = resources.getDimensionPixelOffset(R.dimen.modalsheep_peek_height)

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        bottomSheetBehavior.peekHeight = peekHeight
        sheetHeader.setOnClickListener(SheetHeaderClickListener(this))

        BottomSheetBehavior.from(bottomSheetView).setBottomSheetCallback(SheetStateCallback(this, chevron))
        var statusBarHeight = 0

        // Reads the platform status bar height. If the resource is absent, 0 is used.
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId)
        }
        // Example: a 2000 px screen with an 80 px status bar and a 200 px peek gives a 1720 px
        // content container.
        val contentLayoutHeight = screenHeight - statusBarHeight - peekHeight
        val layoutParams = contentContainer.layoutParams
        layoutParams.height = contentLayoutHeight
        contentContainer.layoutParams = layoutParams
        listener = LineupLauncher(this)

        // default state
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list.
        adapter = MatchCentreAdapter(activity, ArrayList(), listener)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(ContentScrollListener(this))

        trackScreenView("Screen_Viewed_Match_Centre")

        AdBannerLoader.loadBanner(
            activity,
            cardView,
            adsContainer,
            "/AD_NETWORK_CODE/app_match_commentary"
        )

        // Runs last, once the views, adapter and ids it reads have all been set.
        loadMatchData()
    }

    override fun onDestroy() {
        // Disposing both stops stream callbacks from reaching this destroyed activity.
        disposables.dispose()
        matchSubscription.dispose()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread only while registered, between onStart and onStop. Each event
     * re-runs the whole loadMatchData pipeline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchUpdateEvent) {
        loadMatchData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity and still passes the item on to the superclass.
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered checks matter because EventBus throws when a subscriber that is already
        // registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @SuppressLint("CheckResult")
    fun loadMatchData() {
        // Each call gets a fresh callback and item list, so nothing from an earlier reload is
        // kept.
        val callback = MatchListCallback(this)
        val items = ArrayList<ScreenItem>(0)
        val sources = ArrayList<Observable<*>>(0)
        sources.clear()
        val subscribeScheduler = Schedulers.io()
        val observeScheduler = Schedulers.computation()

        // Every source subscribes on io and delivers on computation. The number and flag arguments
        // pick variants of one source class, such as MatchDataSource with 0 here and with 1 last.
        val matchDataSource = Observable.create(MatchDataSource(matchRepository, matchId, 0))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(matchDataSource)
        val matchListSource = Observable.create(MatchListSource(matchRepository, matchId, true))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(matchListSource)
        val statsFeedSource = Observable.create(StatsFeedSource(matchRepository, matchId, 0))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(statsFeedSource)
        // Kind 0: the match's predictor entries.
        val contentViewSource = Observable.create(ContentViewSource(0, matchRepository, matchId))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(contentViewSource)
        val matchFeedSource = Observable.create(MatchFeedSource(matchRepository, matchId, 1, false))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(matchFeedSource)
        val matchListSourceAll = Observable.create(MatchListSource(matchRepository, matchId, false))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(matchListSourceAll)
        val drupalFeedSource = Observable.create(EmitterSubscriber(matchRepository, drupalId, 1))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(drupalFeedSource)
        val matchDataSourceAll = Observable.create(MatchDataSource(matchRepository, matchId, 1))
            .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        sources.add(matchDataSourceAll)
        // concat subscribes to each source only after the one before completes, so items reach
        // MatchListObserver in the order they were added. A source that never completes holds back
        // every later one, and an error ends the sequence.
        Observable.concat(sources).subscribe(MatchListObserver(items, callback))

        // Unlike the list sources, this stream delivers on the main thread, where its error
        // handler binds the summary card view.
        val matchOb = fensatroRepository.repository.observeMatch(matchId)
            .subscribeOn(subscribeScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { matchSubscription.set(it) }
        val onMatch = ResultRouter(this, 2)
        // On failure, fall back to the cached match for the summary card
        val onError = object : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                // findMatch may return null, and that result is handed to bindSummaryCard as it
                // is.
                val m = fensatroRepository.findMatch(matchId)
                summaryBinder.bindSummaryCard(fixtureSummaryView, m)
            }
        }
        matchOb.subscribe(CallbackObserver(onMatch, onError, Functions.EMPTY_ACTION))
    }

    fun trackScreenView(screen: String) {

        // The match is looked up once and reused for later screen events.
        if (match == null) {
            match = fensatroRepository.findMatch(matchId)
        }
        MatchAnalytics.logMatchEvent(activity, screen, match)
    }

    /** Opens the screen a sheet row leads to (LineupLauncher: the lineups). */
    interface Listener {
        fun launch(item: ViewItem)
    }

    /** Hands the merged sheet rows of loadMatchData back to this screen (MatchListObserver). */
    class MatchListCallback(@JvmField val activity: MatchcentreActivity) : AppContainer.Callback2

    fun showMatchContent(status: String) {

        // Only the exact status "match_live" shows commentary; any other value shows the pre-match
        // fragment.
        if (status == "match_live") {
            trackScreenView("Screen_Viewed_Match_Commentary")
            val transaction: FragmentTransaction
            val oldFragment: Fragment?
            oldFragment = supportFragmentManager.findFragmentById(R.id.main_content)
            val fragment = CommentaryListFragment()
            val args = Bundle()
            // Commentary receives both ids, and either one may be empty if onCreate could not
            // resolve it.
            args.putString("match_id", matchId)
            args.putString("drupal_id", drupalId)
            fragment.arguments = args
            // The fragment is added when main_content is empty and replaces the current one
            // otherwise, so only one fragment fills it.
            transaction = if (oldFragment == null) {
                supportFragmentManager.beginTransaction().add(R.id.main_content, fragment)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment)
            }

            // commitAllowingStateLoss lets the swap run even after state is saved, but the change
            // is lost if the activity is then recreated.
            transaction.addToBackStack(null).commitAllowingStateLoss()
            summaryShown = false
        } else {

            val transaction: FragmentTransaction
            val oldFragment: Fragment?
            val args = Bundle()

            oldFragment = supportFragmentManager.findFragmentById(R.id.main_content)
            val fragment = PreMatchFragment()
            // The pre-match fragment receives only the match id.
            args.putString("match_id", matchId)
            fragment.arguments = args

            transaction = if (oldFragment == null) {
                supportFragmentManager.beginTransaction().add(R.id.main_content, fragment)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment)
            }
            transaction.addToBackStack(null).commitAllowingStateLoss()
            summaryShown = true
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
