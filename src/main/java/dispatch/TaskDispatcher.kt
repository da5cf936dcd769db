/*
 * Runs one of several jobs when an Observable built on it is subscribed, chosen by the integer
 * kind, with first and second holding that job's inputs. Some branches work out a boolean from a
 * Match and emit it straight away. Others start an asynchronous load and pass the emitter to an
 * observer or callback that delivers the result. The fallback branch builds carousel views on the
 * subscribing thread. Which of first and second holds the repository changes between branches, so
 * a kind paired with the wrong arguments fails with a ClassCastException inside subscribe.
 */
package dispatch

import app.fensatro.cache.Connectivity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.AliasItemSelector
import app.ui.NewsPlaceholderView
import newsfeed.NewsListAdapter
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed
import uk.co.tribehive.fli.cardiff.R
import app.countdown.DateTimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import app.feed.TokenCallback
import app.feed.LineupPredictionManager
import app.feed.TicketCache
import app.feed.MatchPredictionRepository
import app.feed.SectionByIdObserver
import app.feed.CommentaryObserver
import app.feed.AppComponents
import app.feed.ContentRepository2
import app.prediction.TicketsCallback
import app.prediction.TicketRepository
import app.prediction.TimelineConsumer
import app.prediction.SingleErrorForwarder
import app.prediction.EventTimelineRepository2
import rx.observer.CallbackObserver
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import network.api2.Client
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed

/**
 * kind selects the branch in subscribe; any value other than 1 to 6 and 8, including 7, falls
 * through to the news carousel branch.
 */
class TaskDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : ObservableOnSubscribe<Any?> {
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            1 -> with(first as ContentRepository2) {
                val userId = second as String
                // The lock on contentRepository is held only while fetchCommentary returns its
                // stream; the fetch itself runs later on the io scheduler, and CommentaryObserver
                // gets results and the emitter on the main thread.
                synchronized(contentRepository) {
                    contentRepository.fetchCommentary(userId)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CommentaryObserver(this, ArrayList<Any>(0), emitter)
                )
            }
            2 -> with(second as LineupPredictionManager) {
                // A null match makes every check below fall back to false, so the branch then
                // emits false.
                val match = first as Match?
                val isInFuture = match?.matchInfo?.match_Date?.run {
                    // The date is compared with the current UTC wall-clock time, so match_Date is
                    // read as a UTC local date-time.
                    isAfter(LocalDateTime.now(ZoneOffset.UTC))
                } ?: false

                val isFixture = match?.liveData?.matchStatus?.run {
                    // or is the non-short-circuit Boolean function, so both checks run; the status
                    // must equal one of these exact, case-sensitive strings.
                    equals("Fixture") or equals("Postponed")
                } ?: false

                val hasLineup = match?.liveData?.lineUp?.run {
                    size > 0
                } ?: false

                // Example: a match dated tomorrow with status Postponed and an empty lineUp gives
                // true; the same match with a non-empty lineUp, or with any other status, gives
                // false. The result is stored on the manager before it is emitted.
                isSubmitted = isInFuture and isFixture and !hasLineup

                val resultEmitter = emitter
                // Subscribers get exactly one value followed by completion.
                resultEmitter.onNext(isSubmitted)
                resultEmitter.onComplete()
            }
            3 -> with(second as MatchPredictionRepository) {
                val match = first as Match?
                val isInFuture = match?.matchInfo?.localDateTime_UTC?.run {
                    // This compares against DateTimeUtils.nowUtc().toLocalDateTime() rather than
                    // LocalDateTime.now() as branch 2 does. No lineup check applies here.
                    isAfter(DateTimeUtils.nowUtc().toLocalDateTime())
                } ?: false

                val isFixture = match?.liveData?.matchStatus?.run {
                    equals("Fixture") or equals("Postponed")
                } ?: false

                // Same test as branch 2 without the lineup condition, so a future Fixture match
                // that already has a lineup still yields true.
                hasLegacyPrediction = isInFuture and isFixture

                val resultEmitter = emitter
                resultEmitter.onNext(hasLegacyPrediction)
                resultEmitter.onComplete()
            }
            4 -> with (first as TicketCache) {
                val ticketId = second as String
                // The emitter goes to TokenCallback together with the ticket id; this branch
                // neither emits nor completes on its own, so the outcome rests with that callback.
                cache.fetchAuthToken(TokenCallback(this, ticketId, emitter as ObservableEmitter<String>))
            }
            // The authKeeper label lets this@authKeeper name the AppComponents receiver when it is
            // passed to the observer.
            5 -> with(first as AppComponents) authKeeper@ {
                val sectionId = second as String
                // Only subscribeOn is applied, so SectionByIdObserver receives results on an io
                // thread, unlike branch 1, which switches to the main thread.
                synchronized(cache) {
                    cache.loadVideoSections()
                }.subscribeOn(Schedulers.io())
                    .subscribe(SectionByIdObserver(
                        this@authKeeper,
                        ArrayList(0),
                        sectionId,
                        emitter
                    ))
            }
            6 -> with (first as EventTimelineRepository2) {
                val userId = second as String
                val context = this.context

                if (Connectivity.isConnected(context)) {
                    // When tryRefresh returns false and status is not 1, the emitter completes
                    // with no value and no request is made; when tryRefresh returns true, &&
                    // short-circuits and status is not read.
                    if(!tryRefresh(userId) && status != 1){
                        emitter.onComplete()
                    } else {
                        val callback = emitter
                        // Timeline values reach TimelineConsumer on the main thread with the
                        // repository and emitter, errors go to SingleErrorForwarder on the same
                        // emitter, and completion of the request triggers nothing.
                        Client(context)
                            .createApi(null)
                            .getTimeline()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackObserver(
                                TimelineConsumer(this, callback),
                                SingleErrorForwarder(callback),
                                Functions.EMPTY_ACTION
                            ))
                    }
                } else {
                    // don't bother making connection attempts
                    clearRefreshTime(userId)

                    // Offline, the refresh time for this user is cleared first, and the error is
                    // signalled only if the subscriber has not already disposed.
                    val callback = emitter
                    if(!callback.isDisposed()) {
                        callback.onError(Throwable("not_connected"))
                    }
                }
            }
            8 -> with (second as TicketRepository) {
                val userId = first as String

                // An empty user id ends in an error before any token request; return@with leaves
                // only the with block, and nothing follows it in subscribe.
                if (userId.isEmpty()) {
                    emitter.onError(Throwable("no user"))
                    return@with
                }

                // The emitter is cast to the ticket feed type for TicketsCallback; generic types
                // are erased, so this cast is not checked at runtime.
                val userObserver = TicketsCallback(emitter as ObservableEmitter<FensatroTicketsFeed>, userId, this@with)
                userSession.fetchAuthToken(userObserver)
            }
            else -> {
                // In this branch first is the NewsPlaceholderView and second the NewsFeed, which
                // may be null.
                val newsFeed = second as NewsFeed?
                val carouselData: List<Item>?
                val category: String

                // Only the first entry of extra is used; a null feed, a null extra or an empty
                // extra gives an empty category and no carousel.
                if (newsFeed != null && newsFeed.extra != null && newsFeed.extra.size > 0) {
                    val case = newsFeed.extra.get(0)
                    carouselData = case.items
                    category = case.category
                } else {
                    category = ""
                    carouselData = null
                }

                val resultEmitter = emitter

                // create recycler view
                with (first as NewsPlaceholderView) {
                    // context, previewIndex and createPlaceholder resolve against the
                    // NewsPlaceholderView receiver.
                    var placeholder: View

                    if (carouselData != null && carouselData.size > 0) {
                        val recyclerView: RecyclerView
                        val layoutManager: LinearLayoutManager
                        val sectionLabel : LabelView
                        val container: View

                        // Because the parent is null, the layout params declared on the layout's
                        // root are not applied.
                        placeholder = LayoutInflater.from(context)
                            .inflate(R.layout.view_news_carousel_item,null)

                        // A newly generated id keeps carousels inflated from the same layout from
                        // sharing one id.
                        placeholder.id = View.generateViewId()

                        // find and configure recyclerview
                        recyclerView = placeholder.findViewById<RecyclerView>(R.id.recyclerview)
                        container = placeholder.findViewById<View>(R.id.container_more)
                        sectionLabel = placeholder.findViewById<LabelView>(R.id.lv_section)

                        container.visibility = View.GONE // hide more container
                        sectionLabel.setText(category)

                        val articleLoader = AliasItemSelector(this@with)
                        // horizontal linear layout manager
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                        // setup adapter
                        val mAdapter = NewsListAdapter(context, ArrayList<Any>(0), previewIndex, articleLoader)
                        // The adapter is built on an empty list, then filled with the carousel
                        // items and fully refreshed.
                        mAdapter.items.clear()
                        mAdapter.items.addAll(carouselData)
                        mAdapter.notifyDataSetChanged()

                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = mAdapter
                        recyclerView.isNestedScrollingEnabled = false

                        recyclerView.setHasFixedSize(true)

                        // attachToRecyclerView throws if a different fling listener is already
                        // set, so the snap helper is attached only when none exists, as on this
                        // freshly inflated view.
                        if (recyclerView.onFlingListener == null) {
                            val snapHelper = LinearSnapHelper()
                            snapHelper.attachToRecyclerView(recyclerView)
                        }

                        // With carousel data the branch emits two views in order, the carousel and
                        // then createPlaceholder(true); without data it emits only
                        // createPlaceholder(false).
                        resultEmitter.onNext(placeholder)

                        placeholder = createPlaceholder(true)
                    } else {
                        placeholder = createPlaceholder(false)
                    }

                    resultEmitter.onNext(placeholder)
                }
                // All emissions above are synchronous, so this branch completes before subscribe
                // returns.
                resultEmitter.onComplete()
            }
        }
    }
}
