/*
 * Builds one of six Rx observables, chosen by caseId, with owner and argument cast to the types
 * that case needs. A branch that fetches gets its source from a repository, cache or network API,
 * subscribes on the io scheduler, observes on the Android main thread, and hands results, errors
 * and completion to the emitter through callback objects. Several branches complete the emitter at
 * once when there is nothing to fetch. The two network branches clear the key's refresh time and
 * fail with "not_connected" when offline.
 */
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
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.prediction.ErrorForwarder2
import app.fensatro.cache.ExpiryCache
import app.prediction.FeedErrorReporter
import app.prediction.ListResultDispatcher
import app.prediction.VideoSectionRepository
import io.reactivex.internal.functions.Functions
import httpclient.BrivolixHttpClientFactory
import httpclient.StreamingApi
import network.api2.Client
import rx.observer.CallbackObserver
import io.reactivex.Observable
import java.io.Serializable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * owner and argument are cast per case without checks, so a caseId paired with the wrong owner or
 * argument type throws ClassCastException when subscribe runs.
 */
class EmitterSubscriber(
    val owner: Any?,
    val argument: Serializable?,
    val caseId: Int,
) : ObservableOnSubscribe<Any> {

    private fun subscribeNotificationPreferences(emitter: ObservableEmitter<Any>) {
        val user = owner as UserSession
        val tags = argument as ArrayList<String>

        synchronized(user.lock) {
            user.pendingTasks.remove("submitNotificationPreferences")
        }

        var pendingObservable: Observable<String>? = null

        if (user.remoteSource != null) {
            // The source is created only when remoteSource is set; otherwise nothing is subscribed
            // and the emitter gets no signal from this method.
            pendingObservable = Observable.create(androidx.room.rxjava3.SourceAndMapper(user, 0)) as Observable<String>
        }

        if (pendingObservable != null) {
            // The emitter is recast to a ResponseBody emitter for SubmitPreferencesAction and
            // FailureForwarder; generics are erased at runtime, so this cast cannot fail.
            val callback = emitter as ObservableEmitter<okhttp3.ResponseBody>
            pendingObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackObserver(
                        ConsumerAdapter(2, SubmitPreferencesAction(user, tags, callback)),
                        ErrorConsumerAdapter(4, FailureForwarder(callback)),
                        Functions.EMPTY_ACTION,
                    )
                )
        }
    }

    private fun subscribeMatchFeed(emitter: ObservableEmitter<Any>) {
        val session = owner as AppContainer
        val matchId: String? = argument as String?

        // Completes early without an id
        if (matchId == null) {
            emitter.onComplete()
            return
        }

        val matchRepository = session.cacheStore.store
        // Only loadMatch runs under the store's monitor; the returned stream is subscribed after
        // the lock is released and does its work on the io scheduler.
        val match = synchronized(matchRepository) {
            matchRepository.loadMatch(matchId)
        }

        val scheduler = AndroidSchedulers.mainThread()
        val stream = match
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)

        val callback = emitter
        stream.subscribe(
            CallbackObserver(
                PollConsumer(callback, ArrayList<Any>(0), session),
                ErrorCompleter(callback),
                CompleteAction2(callback),
            )
        )
    }

    private fun subscribeMatchPreview(emitter: ObservableEmitter<Any>) {
        val repo = owner as ContentRepository2
        val matchId = argument as String?

        val match = repo.contentHelper.findMatch(matchId)

        // The preview is fetched only when the match, its matchInfo, its matchPreview and a
        // non-empty path all exist; any missing piece falls through to the final onComplete.
        if (match != null && match.matchInfo != null && match.matchInfo.matchPreview != null) {
            val preview = match.matchInfo.matchPreview

            if (preview != null && preview.path != null && !preview.path.isEmpty()) {
                val path = preview.path
                val cacheRepository = repo.cacheRepository
                val source = synchronized(cacheRepository) {
                    cacheRepository.fetchNews(path)
                }

                val scheduler = AndroidSchedulers.mainThread()
                val callback = emitter
                source
                        .subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(
                        NewsFeedConsumer(repo, ArrayList<Any>(0), callback),
                        NewsItemObserver(callback),
                    )

                // Returning here keeps the trailing onComplete from ending the emitter before the
                // news results arrive.
                return
            }
        }

        emitter.onComplete()
    }

    private fun subscribeCategoryList(emitter: ObservableEmitter<Any>) {
        val repo = owner as NewsRepository
        val categoryId = argument as String?

        val repository = repo.repository
        val source = synchronized(repository) {
            repository.fetchCategoryFullList(categoryId)
        }

        // firstElement turns the source into a Maybe, so only the first full list reaches
        // FullListSubscriber and the upstream is disposed after it.
        source.subscribeOn(Schedulers.io())
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FullListSubscriber(
                    repo,
                    emitter,
                )
            )
    }

    private fun subscribeLatestNews(emitter: ObservableEmitter<Any>) {
        val cache = owner as ExpiryCache
        val cacheKey = argument as String?
        val context = cache.context

        if (Connectivity.isConnected(context)) {
            // When tryRefresh returns false no request is made and the emitter completes with no
            // items.
            if (cache.tryRefresh(cacheKey)) {
                val source = Client(context).createApi(null)
                    .getLatestNews()
                    .subscribeOn(Schedulers.io())
                source
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CallbackObserver(
                            ListResultDispatcher(cache, emitter, 1),
                            ErrorForwarder2(emitter),
                            Functions.EMPTY_ACTION,
                        )
                    )
            } else {
                emitter.onComplete()
            }
        } else {
            cache.clearRefreshTime(cacheKey)
            val callback = emitter

            // Checking isDisposed first avoids calling onError on a disposed emitter, which RxJava
            // would pass to its global error handler instead.
            if (!callback.isDisposed) {
                callback.onError(Throwable("not_connected"))
            }
        }
    }

    private fun subscribeStreams(emitter: ObservableEmitter<Any>) {
        val cache = owner as VideoSectionRepository
        val cacheKey = argument as String?

        if (Connectivity.isConnected(cache.context)) {
            // Without a due refresh, the request only goes ahead while the count is 1
            if (!cache.tryRefresh(cacheKey)) {
                // count is read under cache.lock. For example, with no refresh due and a count of
                // 2, the emitter completes without a request.
                val count = synchronized(cache.lock) {
                    cache.count
                }

                if (count != 1) {
                    emitter.onComplete()
                    return
                }
            }

            (BrivolixHttpClientFactory(cache.context).createService(null) as StreamingApi)
                .getStreams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackObserver(
                        MultiResultConsumer(2, cache, emitter),
                        FeedErrorReporter(emitter),
                        Functions.EMPTY_ACTION,
                    )
                )
        } else {
            cache.clearRefreshTime(cacheKey)

            val callback = emitter
            if (!callback.isDisposed) {
                callback.onError(Throwable("not_connected"))
            }
        }
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Any other caseId, including negative values, runs subscribeStreams.
        when (caseId) {
            0 -> this.subscribeNotificationPreferences(emitter)
            1 -> this.subscribeMatchFeed(emitter)
            2 -> this.subscribeMatchPreview(emitter)
            3 -> this.subscribeCategoryList(emitter)
            5 -> this.subscribeLatestNews(emitter)
            else -> this.subscribeStreams(emitter)
        }
    }
}
