package app.auth

import app.fensatro.cache.Connectivity
import app.feed.AppContainer
import app.feed.CompleteAction2
import app.feed.ContentRepository2
import app.feed.ErrorCompleter
import app.feed.FullListSubscriber
import app.feed.MultiResultConsumer
import app.feed.NewsFeedConsumer
import app.feed.NewsItemObserver
import app.feed.NewsRepository
import app.feed.PollConsumer
import app.prediction.AuthTokenCallback
import app.prediction.ErrorForwarder2
import app.fensatro.cache.ExpiryCache
import app.prediction.FeedErrorReporter
import app.prediction.OnSuccessHandler
import app.prediction.PredictionSource
import app.prediction.VideoSectionRepository
import callbacks.CallbackSubscriber
import io.reactivex.internal.functions.Functions
import httpclient.StreamClientFactory
import httpclient.StreamingApi
import network.api2.FeedApi
import rx.observer.CallbackObserver
import io.reactivex.Observable
import reactive.MapSource
import reactive.StreamAdapter
import remote.RemoteClient
import java.io.Serializable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * One subscribe entry point per caseId. owner and argument are cast to the types each case
 * expects, and a mismatch throws ClassCastException.
 */
class EmitterSubscriber(
    val owner: Any?,
    val argument: Serializable?,
    val caseId: Int,
) : ObservableOnSubscribe<Any> {

    private fun subscribeNotificationPreferences(emitter: ObservableEmitter<Any>) {
        val user = owner as UserSession
        val tags = argument as ArrayList<NewsTag>

        // The "submitNotificationPreferences" token is removed under user.lock before the new
        // submission is started.
        synchronized(user.lock) {
            user.tokens.remove("submitNotificationPreferences")
        }

        var pendingObservable: Observable<Any>? = null

        // When remoteSource is null, nothing is subscribed and the emitter is neither fed nor
        // finished here.
        if (user.remoteSource != null) {
            pendingObservable = Observable.create(androidx.room.rxjava3.c_2(user, 0))
        }

        if (pendingObservable != null) {
            val callback = emitter as ObservableEmitter
            pendingObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackSubscriber(
                        androidx.activity.result.b(2, SubmitPreferencesAction(user, tags, callback)),
                        SwitchConsumer(4, FailureForwarder(callback)),
                        Functions.EMPTY_ACTION,
                    )
                )
        }
    }

    private fun subscribeMatchFeed(emitter: ObservableEmitter<Any>) {
        val session = owner as AppContainer
        val matchId: String? = argument as String?

        // Completes early without an id, but the lookup still runs
        if (matchId == null) {
            (emitter as ObservableEmitter).finish()
        }

        val matchRepository = session.cacheStore.store
        // The lookup runs while holding the repository's monitor, so it does not run alongside
        // other calls locked the same way.
        val match = synchronized(matchRepository) {
            matchRepository.loadMatch(matchId)
        }

        val scheduler = AndroidSchedulers.mainThread()
        val stream = StreamAdapter(
            match
                .subscribeOn(Schedulers.io())
                .i(scheduler)
        ).d(scheduler)

        val callback = emitter as ObservableEmitter
        stream.a(
            CallbackObserver(
                PollConsumer(callback, ArrayList(0), session),
                ErrorCompleter(callback),
                CompleteAction2(callback),
            )
        )
    }

    private fun subscribeMatchPreview(emitter: ObservableEmitter<Any>) {
        val repo = owner as ContentRepository2
        val matchId = argument as String?

        val match = repo.contentHelper.getMatch(matchId)

        // When there is no match, no match info, no preview, or an empty path, the emitter is
        // finished without any request.
        if (match != null && match.matchInfo != null && match.matchInfo.matchPreview != null) {
            val preview = match.matchInfo.matchPreview

            if (preview != null && preview.path != null && !preview.path.isEmpty()) {
                val path = preview.path
                val cacheRepository = repo.cacheRepository
                val source = synchronized(cacheRepository) {
                    cacheRepository.fetchNews(path)
                }

                val scheduler = AndroidSchedulers.mainThread()
                val callback = emitter as ObservableEmitter
                StreamAdapter(
                    source
                        .subscribeOn(Schedulers.io())
                        .i(scheduler)
                )
                    .d(scheduler)
                    .e(
                        NewsFeedConsumer(repo, ArrayList(0), callback),
                        NewsItemObserver(callback),
                    )

                // Returning here skips the finish below; from this point the emitter is owned by
                // the consumers.
                return
            }
        }

        (emitter as ObservableEmitter).finish()
    }

    private fun subscribeCategoryList(emitter: ObservableEmitter<Any>) {
        val repo = owner as NewsRepository
        val categoryId = argument as String?

        val repository = repo.repository
        val source = synchronized(repository) {
            repository.fetchCategoryFullList(categoryId)
        }

        // No finish happens in this method; completion is left to FullListSubscriber.
        StreamAdapter(source.subscribeOn(Schedulers.io()))
            .observeOn(AndroidSchedulers.mainThread())
            .a(
                FullListSubscriber(
                    repo,
                    emitter as ObservableEmitter,
                )
            )
    }

    private fun subscribeAuthToken(emitter: ObservableEmitter<Any>) {
        val source = owner as PredictionSource
        // A null argument throws NullPointerException, because the cast is to a non-null String.
        val contentId = argument as String

        val authProvider = source.authTokenProvider

        // Without an authTokenProvider, the emitter is left open here.
        if (authProvider != null) {
            authProvider.fetchAuthToken(
                AuthTokenCallback(
                    source,
                    contentId,
                    emitter as ObservableEmitter,
                )
            )
        }
    }

    private fun subscribeLatestNews(emitter: ObservableEmitter<Any>) {
        val cache = owner as ExpiryCache
        val cacheKey = argument as String?
        val context = cache.context

        if (Connectivity.isConnected(context)) {
            // When tryRefresh returns false, the emitter finishes without a network request.
            if (cache.tryRefresh(cacheKey)) {
                val source = (RemoteClient(context).createService<Any>(null) as FeedApi)
                    .getLatestNews()
                    .subscribeOn(Schedulers.io())
                MapSource(source, androidx.core.view.inputmethod.a_2(cache, 14))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CallbackSubscriber(
                            OnSuccessHandler(cache, emitter, 1),
                            ErrorForwarder2(emitter as ObservableEmitter),
                            Functions.EMPTY_ACTION,
                        )
                    )
            } else {
                (emitter as ObservableEmitter).finish()
            }
        } else {
            // The refresh time for this key is cleared before reporting.
            cache.clearRefreshTime(cacheKey)
            val callback = emitter as ObservableEmitter

            // A disposed callback gets no "not_connected" report.
            if (!callback.isDisposed) {
                android.support.v4.media.a_2.q("not_connected", callback)
            }
        }
    }

    private fun subscribeStreams(emitter: ObservableEmitter<Any>) {
        val cache = owner as VideoSectionRepository
        val cacheKey = argument as String?

        if (Connectivity.isConnected(cache.context)) {
            // Without a due refresh, the request only goes ahead while the count is 1
            if (!cache.tryRefresh(cacheKey)) {
                // count is read under cache.lock.
                val count = synchronized(cache.lock) {
                    cache.count
                }

                if (count != 1) {
                    (emitter as ObservableEmitter).finish()
                    return
                }
            }

            (StreamClientFactory(cache.context).createService<Any>(null) as StreamingApi)
                .getStreams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackSubscriber(
                        MultiResultConsumer(2, cache, emitter),
                        FeedErrorReporter(emitter as ObservableEmitter),
                        Functions.EMPTY_ACTION,
                    )
                )
        } else {
            // The refresh time for this key is cleared before reporting.
            cache.clearRefreshTime(cacheKey)

            val callback = emitter as ObservableEmitter
            // A disposed callback gets no "not_connected" report.
            if (!callback.isDisposed) {
                android.support.v4.media.a_2.q("not_connected", callback)
            }
        }
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Any caseId outside 0 to 5, including negative values, runs subscribeStreams.
        when (caseId) {
            0 -> this.subscribeNotificationPreferences(emitter)
            1 -> this.subscribeMatchFeed(emitter)
            2 -> this.subscribeMatchPreview(emitter)
            3 -> this.subscribeCategoryList(emitter)
            4 -> this.subscribeAuthToken(emitter)
            5 -> this.subscribeLatestNews(emitter)
            else -> this.subscribeStreams(emitter)
        }
    }
}
