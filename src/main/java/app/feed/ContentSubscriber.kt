/*
 * Supplies the items of an Observable from one of three sources, picked by kind, with source and
 * payload cast to match. Kind 0 gets stats for the payload id from a PlayersSyncStarter's store
 * and hands the emitter to a LineupSubscriber. Kind 1 fetches quizzes for an
 * EventTimelineRepository when the device is online and a refresh is due. Any other kind inflates
 * a one-item poll list for a NewsPlaceholderView.
 */
package app.feed

import app.fensatro.cache.Connectivity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.PollItem
import app.prediction.EventTimelineRepository
import app.prediction.FeedErrorLoggerOne
import app.prediction.ListResultDispatcher
import app.ui.NewsPlaceholderView
import feed.items.ScreenItem
import network.api2.Client
import network.api2.FensaTroApi
import io.reactivex.internal.functions.Functions
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent
import rx.observer.CallbackObserver
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

class ContentSubscriber(
    private val kind: Int,
    private val source: Any,
    private val payload: Any
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {

        when (kind) {
            0 -> {
                val q1 = source as PlayersSyncStarter
                val s= payload as String
                // The lock on the store covers only the getStats call that builds the stream; the
                // subscription is made outside it, on an IO thread, and observed on the main
                // thread.
                synchronized(q1.store) { q1.store.getStats(s) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LineupSubscriber(q1, emitter as ObservableEmitter))
            }

            1 -> {
                val cache = source as EventTimelineRepository
                val pollcontentReference = payload as String
                val context = cache.context
                if (Connectivity.isConnected(context)) {
                    // A false result from tryRefresh completes the stream without emitting
                    // anything. Otherwise quiz results go to ListResultDispatcher and errors go to
                    // FeedErrorLoggerOne.
                    if (cache.tryRefresh(pollcontentReference)) {
                        (Client(context).createApi(null) as FensaTroApi).getQuiz()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CallbackObserver(
                                        ListResultDispatcher(cache, emitter, 2),
                                        FeedErrorLoggerOne(emitter as ObservableEmitter), Functions.EMPTY_ACTION))
                    } else {
                        (emitter as ObservableEmitter).onComplete()
                    }
                } else {
                    // When offline, the stored refresh time for this reference is cleared before
                    // the stream fails with "not_connected".
                    cache.clearRefreshTime(pollcontentReference)
                    val callback = emitter as ObservableEmitter
                    // The error is only sent while the emitter is live, so a disposed subscriber
                    // gets nothing.
                    if (!callback.isDisposed()) {
                        callback.onError(Throwable("not_connected"))
                    }
                }
            }

            else -> {
                val q0 = source as NewsPlaceholderView
                // A null payload, or one without a poll reference, completes the stream with no
                // items.
                val content = payload as FieldContent?

                if (content == null || content.pollcontentReference == null) {
                    (emitter as ObservableEmitter).onComplete()
                } else {
                    val poll = content.pollcontentReference
                    val context = q0.context
                    // Inflated with no parent, so the view is not attached anywhere; the
                    // subscriber receives it as the only item.
                    val view: View = LayoutInflater.from(context)
                        .inflate(R.layout.fragment_base_item_list, null)
                    val recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
                    recyclerview.setHasFixedSize(true)
                    recyclerview.isNestedScrollingEnabled = false
                    // A RecyclerView lays out nothing without a layout manager, so the default
                    // vertical one is set here.
                    recyclerview.layoutManager =
                        androidx.recyclerview.widget.LinearLayoutManager(context)
                    var feedItems: MutableList<ScreenItem> = mutableListOf()

                    feedItems.add(PollItem(poll))

                    val adapter = HomeFeedAdapter(context, feedItems, null, null)
                    recyclerview.setAdapter(adapter)
                    (emitter as ObservableEmitter).onNext(view)

                    // Completes right after the single view, so subscribers see exactly one onNext
                    // and then onComplete.
                    emitter.onComplete()

                }
            }
        }
    }
}
