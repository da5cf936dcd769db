/*
 * Shows a match's commentary as a swipe-to-refresh list. Each load builds three sources and runs
 * them one after another with Observable.concat: ContentViewSource and TaskDispatcher keyed by
 * matchId, and EmitterSubscriber keyed by drupalId. ListCollector2 feeds their items into a
 * LiveValue, which is observed on the main thread to fill the adapter or show the empty and
 * progress views. Loads happen on every onResume, on a pull to refresh and on each
 * MatchUpdateEvent. Every load first disposes the previous one.
 */
package commentary

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.EmitterSubscriber
import dispatch.TaskDispatcher
import feed.items.ScreenItem
import events.MatchUpdateEvent
import app.feed.ContentRepository2
import app.feed.ContentViewSource
import app.feed.ListCollector2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.overlay.OverlayController
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.tribehive.fli.cardiff.R
import subjects.LiveValue
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class CommentaryListFragment : OverlayController() {

    private var adapter: HomeFeedAdapter? = null
    /**
     * getString can return null when the argument is missing; loadCommentary then replaces null
     * with "none".
     */
    private var matchId: String? = ""
    private var drupalId: String? = ""
    private var progressContainer: View? = null
    private var emptyContainer: View? = null
    /**
     * Holds the observer of the latest load, so that the next load or onStop can remove it from
     * compositeDisposable.
     */
    private var commentarySubscription: CallbackObserver<List<Any?>>? = null
    private var sourceSubscription: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var colorPrimary: Int = 0
    private var colorAccent: Int = 0
    private var listener: BlueBirdsListFragment.ItemClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ItemClickListener, because the adapter is built with it; any
        // other host makes onAttach throw.
        if (context is BlueBirdsListFragment.ItemClickListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnBlueBirdsListFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            matchId = it.getString("match_id")
            drupalId = it.getString("drupal_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_commentary_list, container, false)

        colorPrimary = ContextCompat.getColor(requireContext(), R.color.cardiff_blue)
        colorAccent = ContextCompat.getColor(requireContext(), R.color.cardiff_light_blue)

        // The same views are also handed to the OverlayController base as loadingView and
        // fallbackView.
        progressContainer = view.findViewById<View>(R.id.container_progress_bar).also { loadingView = it }
        emptyContainer = view.findViewById<View>(R.id.container_no_content).also { fallbackView = it }

        swipeRefresh = view.findViewById<SwipeRefreshLayout?>(R.id.swiperefresh)
        swipeRefresh?.setColorSchemeColors(colorPrimary, colorAccent, colorPrimary)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)

        adapter = HomeFeedAdapter(requireContext(), ArrayList(), listener, null)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        swipeRefresh?.setOnRefreshListener {
            loadCommentary()
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        // Register as a subscriber
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // CompositeDisposable.remove also disposes the observer, so no UI update arrives after the
        // fragment stops.
        commentarySubscription?.let { compositeDisposable.remove(it) }

        // Unregister
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread while the fragment is between onStart and onStop; each match update
     * reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchUpdateEvent) {
        loadCommentary()
    }

    override fun onResume() {
        super.onResume()
        loadCommentary()
    }

    @SuppressLint("CheckResult")
    fun loadCommentary() {
        showViews()
        // Disposing the old observer and the old concatenated sources keeps a slower earlier load
        // from overwriting the newer one.
        commentarySubscription?.let { compositeDisposable.remove(it) }
        sourceSubscription?.dispose()
        val context = context
        // Creates the shared ContentRepository2 at most once. The second null check inside the
        // lock covers two threads that pass the first check together.
        if (ContentRepository2.instance == null) {
            synchronized(ContentRepository2::class.java) {
                if (ContentRepository2.instance == null) {
                    ContentRepository2.instance = ContentRepository2(context)
                }
            }
        }
        val repository = ContentRepository2.instance
        val drupalId = drupalId ?: "none"
        val matchId = matchId ?: "none"

        val subject = LiveValue<List<Any?>>()
        val sources = ArrayList<Observable<*>>(0)
        sources.clear()

        val matchFeed = Observable.create(ContentViewSource(1, repository, matchId))
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        sources.add(matchFeed)

        // This source gets no schedulers of its own, so concat subscribes to it on the thread
        // where the match feed completed.
        sources.add(Observable.create(EmitterSubscriber(repository, drupalId, 2)))

        val dispatched = Observable.create(TaskDispatcher(1, repository, matchId))
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        sources.add(dispatched)

        // collects the items of all sources and passes them on to the subject
        val collected = ArrayList<Any?>(0)
        // doOnSubscribe keeps the upstream disposable in sourceSubscription, so the next
        // loadCommentary can cancel it.
        Observable.concat(sources)
            .doOnSubscribe { sourceSubscription = it }
            .subscribe(ListCollector2(collected, subject))

        val observer = CallbackObserver<List<Any?>>(
            { list ->
                if (list.isNotEmpty()) {
                    // Only ScreenItem entries reach the adapter; other items from the sources are
                    // dropped.
                    adapter?.setItems(list.filterIsInstance<ScreenItem>())
                    hideViews()
                } else {
                    emptyContainer?.visibility = View.VISIBLE
                    progressContainer?.visibility = View.GONE
                }

                // The refresh spinner is stopped on both success and error, so a pull to refresh
                // always ends.
                if (swipeRefresh!!.isRefreshing) swipeRefresh!!.isRefreshing = false
            },
            { error ->
                if (error.message == "feed_error_404") {
                    emptyContainer?.visibility = View.VISIBLE
                }
                progressContainer?.visibility = View.GONE

                if (swipeRefresh!!.isRefreshing) swipeRefresh!!.isRefreshing = false
            },
            Functions.EMPTY_ACTION
        )
        subject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Kept so onStop can remove the current observer from compositeDisposable.
        commentarySubscription = observer
        compositeDisposable.add(observer)
    }

    companion object {
        const val pageIndex = 0
    }

}
