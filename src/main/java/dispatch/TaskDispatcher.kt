package dispatch

import app.fensatro.cache.Connectivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import feed.ArticleOpener
import feed.NewsSectionBuilder
import consumers.EmitterConsumer
import coroutines.StartMode
import coroutines.LazyCoroutine
import coroutines.CoroutineDispatchers
import coroutines.ActiveCoroutine
import coroutines.CoroutineHelper
import ObservableEmitter
import ObservableOnSubscribe
import java.io.File
import java.util.Date
import app.countdown.DateTimeUtils
import lambdas.SuspendBlock
import org.threeten.bp.LocalDateTime
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.coroutine.Disposer
import app.coroutine.ResultHandler
import coroutinecontext.CoroutineContextKey
import coroutinecontext.ExecutionContext
import coroutinecontext.EmptyContext
import app.feed.TokenCallback
import app.feed.LineupPredictionManager
import app.feed.TicketCache
import app.feed.MatchPredictionRepository
import app.feed.SectionByIdObserver
import app.feed.CommentaryObserver
import app.feed.AppComponents
import app.feed.ContentRepository2
import uk.co.tribehive.fli.cardiff.R
import api.RemoteClient
import timeline.TimelineService
import media.MediaClient
import media.MediaService
import stateevents.StateEvent
import mediaevents.MediaEvent
import listeners.ListenerNotifier
import playback.PlaybackListener
import app.prediction.ConfigRepositoryHolder
import app.prediction.TicketsCallback
import app.prediction.TicketRepository
import app.prediction.FeedErrorNotifier
import app.prediction.TimelineConsumer
import app.prediction.SingleErrorForwarder
import app.prediction.EventTimelineRepository2
import rx.observer.CallbackObserver
import io.reactivex.internal.functions.Functions
import create.CreateOperator
import disposables.CancellableWrapper
import io.reactivex.internal.disposables.DisposableHelper
import newsfeed.NewsListAdapter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * One class serves several callback interfaces. kind picks the branch, and first and second hold
 * that branch's two arguments. A kind paired with the wrong argument types fails with
 * ClassCastException when called.
 */
class TaskDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : FileDownloadTask.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>,
    ListenerNotifier.Event<Any?>,
    n_2<Any?> {
    override fun subscribe(emitter: m<Any?>) {
        when (kind) {
            0 -> {
                val block = second as SuspendBlock
                val newContext = CoroutineDispatchers.startContext.plus(first as ExecutionContext)
                val startMode = StartMode.ATOMIC
                val liveCoroutine = ResultHandler(block, emitter, null)
                var newDispatcher = CoroutineHelper.combine(EmptyContext.INSTANCE, newContext, true)
                val defaultDispatcher = CoroutineDispatchers.defaultDispatcher
                // When the combined context is not the default dispatcher and has no entry for
                // CoroutineContextKey.Key, the default dispatcher is added to it.
                if (newDispatcher !== defaultDispatcher && newDispatcher.get(CoroutineContextKey.Key.INSTANCE) == null) {
                    newDispatcher = newDispatcher.plus(defaultDispatcher)
                }
                // startMode is always ATOMIC here, so an ActiveCoroutine is always created.
                val coroutine: ActiveCoroutine = if (startMode == StartMode.LAZY)
                    LazyCoroutine(newDispatcher,
                        liveCoroutine
                    )
                else
                    ActiveCoroutine(newDispatcher, true)
                coroutine.start(startMode, coroutine, liveCoroutine)
                // The coroutine is attached to the emitter through Disposer, so disposing the
                // subscription reaches the coroutine.
                DisposableHelper.set(
                    emitter as CreateOperator.Emitter<Any?>,
                    CancellableWrapper(
                        Disposer(
                            coroutine
                        )
                    )
                )
            }
            1 -> with(first as ContentRepository2) {
                val userId = second as String
                // The lock covers only creating the commentary stream, not its emissions.
                synchronized(mutex) {
                    mutex.getCommentary(userId)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CommentaryObserver(this, ArrayList(0), emitter as CreateOperator.Emitter<Any?>)
                )
            }
            2 -> with(second as LineupPredictionManager) {
                val match = first as Match?
                val isInFuture = match?.matchInfo?.match_Date?.run {
                    isAfter(LocalDateTime.now())
                } ?: false

                val isFixture = match?.liveData?.matchStatus?.run {
                    // The match is case-sensitive on "Fixture" or "Postponed". A null status
                    // counts as false.
                    equals("Fixture") or equals("Postponed")
                } ?: false

                val hasLineup = match?.liveData?.lineUp?.run {
                    size > 0
                } ?: false

                // A future "Fixture" with an empty or null lineUp gives true, and any lineup entry
                // makes it false. A null match makes all three checks false.
                progressing = isInFuture and isFixture and !hasLineup

                val resultEmitter = emitter as CreateOperator.Emitter<Any?>
                resultEmitter.onSuccess(progressing)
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

                enabled = isInFuture and isFixture

                val resultEmitter = emitter as CreateOperator.Emitter<Any?>
                resultEmitter.onSuccess(enabled)
                resultEmitter.onComplete()
            }
            4 -> with (first as TicketCache) {
                val ticketId = second as String
                // If auth is null, getCredential is skipped and the emitter receives no signal
                // from this branch.
                auth?.getCredential(TokenCallback(this, ticketId, emitter as CreateOperator.Emitter<Any?>))
            }
            5 -> with(first as AppComponents) authKeeper@ {
                val sectionId = second as String
                // Unlike branches 1 and 6, no observe scheduler is set, so SectionByIdObserver
                // gets results wherever the source delivers them.
                synchronized(mutex) {
                    mutex.getSections()
                }.subscribeOn(Schedulers.io())
                    .subscribe(SectionByIdObserver(
                        this@authKeeper,
                        ArrayList(0),
                        sectionId,
                        emitter as CreateOperator.Emitter<Any?>
                    ))
            }
            6 -> with (first as EventTimelineRepository2) {
                val userId = second as String
                val context = application

                if (Connectivity.isConnected(context)) {
                    // When isDataFresh(userId) is false and CAMPAIGN_CONFIG_TIMELINE is anything
                    // but 1, the stream completes with no value. Otherwise the timeline is
                    // fetched.
                    if(!isDataFresh(userId) && (getGlobalConfig(CAMPAIGN_CONFIG_TIMELINE).toInt() != 1)){
                        (emitter as CreateOperator.Emitter<Any?>).onComplete()
                    } else {
                        val callback = emitter as CreateOperator.Emitter<Any?>
                        (RemoteClient(context)
                            .create(null) as TimelineService)
                            .fetchTimeline()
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
                    cacheTimelineDbId(userId)

                    val callback = emitter as CreateOperator.Emitter<Any?>
                    // A disposed emitter gets no signal. "not_connected" is passed only to a live
                    // one.
                    if(!callback.isDisposed()) {
                        android.support.v4.media.a_2.q("not_connected", callback)
                    }
                }
            }
            7 -> with (first as ConfigRepositoryHolder) {
                val entryId = second as String
                val context = application

                // This uses the same connectivity gate as branch 6, but nothing is cached when
                // offline.
                if (Connectivity.isConnected(context)) {
                    val client = MediaClient(context)
                    val filter = android.support.v4.media.b.h("(mediaData.entryId:(", entryId, "))")
                    (client
                        .create(null) as MediaService)
                        .search(
                            "YOUR_PARTNER_ID",
                            "YOUR_API_SECRET",
                            "YOUR_ACCOUNT_ID",
                            filter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CallbackObserver(
                            EmitterConsumer(
                                emitter,
                                2
                            ),
                            FeedErrorNotifier(emitter as CreateOperator.Emitter<Any?>),
                            Functions.EMPTY_ACTION
                        ))
                } else {
                    val callback = emitter as CreateOperator.Emitter<Any?>
                    if(!callback.isDisposed()) {
                        android.support.v4.media.a_2.q("not_connected", callback)
                    }
                }
            }
            8 -> with (second as TicketRepository) {
                val userId = first as String

                // An empty userId is reported through onError with the message "no user".
                if (userId.isEmpty()) {
                    (emitter as CreateOperator.Emitter<Any?>).onError(Throwable("no user"))
                }

                val userObserver = TicketsCallback(emitter as CreateOperator.Emitter<Any?>, userId, this@with)
                auth?.getCredential(userObserver)
            }
            else -> {
                val newsFeed = second as NewsFeed?
                val carouselData: List<Item>?
                val category: String

                // Only the first entry of extra is used. A null feed, null extra or empty extra
                // gives an empty category and no carousel.
                if (newsFeed != null && newsFeed.extra != null && newsFeed.extra.size > 0) {
                    val case = newsFeed.extra.get(0)
                    carouselData = case.items
                    category = case.category
                } else {
                    category = ""
                    carouselData = null
                }

                val resultEmitter = emitter as CreateOperator.Emitter<Any?>

                // create recycler view
                with (first as NewsSectionBuilder) {
                    var placeholder: View

                    if (carouselData != null && carouselData.size > 0) {
                        val recyclerView: RecyclerView
                        val layoutManager: LinearLayoutManager
                        val sectionLabel : LabelView
                        val container: View

                        // With a null root, the layout params from the XML root are not applied
                        // until the view is added to a parent.
                        placeholder = LayoutInflater.from(mContext)
                            .inflate(R.layout.view_news_carousel_item,null)

                        // A generated id keeps this view's id distinct from other generated ids in
                        // the hierarchy.
                        placeholder.id = View.generateViewId()

                        // find and configure recyclerview
                        recyclerView = placeholder.findViewById<RecyclerView>(R.id.recyclerview)
                        container = placeholder.findViewById<View>(R.id.container_more)
                        sectionLabel = placeholder.findViewById<LabelView>(R.id.lv_section)

                        container.visibility = View.GONE // hide more container
                        sectionLabel.setText(category)

                        val articleLoader = ArticleOpener(this@with)
                        // horizontal linear layout manager
                        layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

                        // setup adapter
                        val mAdapter = NewsListAdapter(mContext, ArrayList(0), newsViewModel, articleLoader)
                        // Clearing before addAll leaves the adapter holding exactly carouselData.
                        mAdapter.items.clear()
                        mAdapter.items.addAll(carouselData)
                        mAdapter.notifyDataSetChanged()

                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = mAdapter
                        recyclerView.isNestedScrollingEnabled = false

                        recyclerView.hasFixedSize()

                        // A RecyclerView takes only one fling listener, and attachToRecyclerView
                        // throws IllegalStateException if one is already set. So the snap helper
                        // is attached only when none exists.
                        if (recyclerView.onFlingListener == null) {
                            val snapHelper = LinearSnapHelper()
                            snapHelper.attachToRecyclerView(recyclerView)
                        }

                        // With carousel data the emitter gets the carousel view first and then
                        // createPlaceholder(true). Without data only createPlaceholder(false) is
                        // emitted.
                        resultEmitter.onSuccess(placeholder)

                        placeholder = createPlaceholder(true)
                    } else {
                        placeholder = createPlaceholder(false)
                    }

                    resultEmitter.onSuccess(placeholder)
                }
                resultEmitter.onComplete()
            }
        }
    }

    /**
     * Runs as the SynchronizationGuard critical section, with first an Uploader and second an
     * Iterable.
     */
    override fun execute(): Any? = Uploader.g(
        first as Uploader,
        second as Iterable<Nothing>
    )

    /**
     * Kinds 4, 6 and 7 ignore the event, and kind 5 forwards a state event. Every other kind
     * expects an EventInfo and a MediaEvent.
     */
    override fun invoke(data: Any?) {
        when(kind){
            4 -> {
            }
            5 -> {
                (data as PlaybackListener).onStateEvent(first as PlaybackListener.EventInfo, second as StateEvent)
            }
            6 -> {
            }
            7 -> {
            }
            else -> (data as PlaybackListener).onMediaEvent(first as PlaybackListener.EventInfo, second as MediaEvent)
        }
    }

    /**
     * Kind 2 expects a Context and an Intent. Every other kind expects a ConfigFetchHandler and a
     * Date.
     */
    override fun then(task: Task<Any?>): Any? =
        when(kind) {
            2 -> FcmBroadcastProcessor.c(first as Context, second as Intent, task)
            else -> ConfigFetchHandler.d(first as ConfigFetchHandler, second as Date, task)
        }

    /**
     * When the file download completes, the file is passed on along with the handler and model
     * held in first and second.
     */
    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.b(first as ModelManager.TaskHandler, second as Model, file)
    }
}
