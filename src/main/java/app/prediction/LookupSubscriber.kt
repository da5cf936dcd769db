/*
 * Starts at most one refresh request per call for one of three repositories and reports the
 * outcome to the emitter. Every branch checks connectivity first. When offline it clears the
 * repository's refresh time and signals a not_connected error unless e is disposed. When online it
 * decides whether a refresh is due and, if so, subscribes on the io scheduler with a handler that
 * feeds results into the repository and e. The commentary branch judges freshness itself from
 * eventBuckets, while the other two branches defer to tryRefresh.
 */
package app.prediction

import app.fensatro.cache.ExpiryCache
import app.fensatro.cache.FeedAcceptor
import app.feed.ResultHandler
import feedapi.FeedApiClient
import feedapi.FeedService
import network.api2.Client
import org.threeten.bp.LocalDateTime
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * Kind picks the repository: 0 EventCommentaryRepository, 1 MatchListRepository, any other
 * MatchRepository. A mismatched repository fails its cast.
 */
class LookupSubscriber : ObservableOnSubscribe<Any> {

    val repository: ExpiryCache
    val contentId: String?
    val tId: String?
    val kind: Int

    constructor(repository: ExpiryCache, cId: String?, tId: String?, kind: Int) {
        this.repository = repository
        contentId = cId
        this.tId = tId
        this.kind = kind
    }

    override fun subscribe(e: ObservableEmitter<Any>) {
        // Used as the request's onComplete, so finishing the request does not by itself complete
        // e.
        val complete = Functions.EMPTY_ACTION
        val cId = contentId
        val tId = this.tId
        when (kind) {
            0 -> {
                val f = repository as EventCommentaryRepository
                if (app.fensatro.cache.Connectivity.isConnected(f.context)) {
                    // Refresh when the entry is missing, marked expired, empty or older than four minutes
                    var refresh = false
                    // A null or empty cId leaves refresh false, so no request is made and e.onComplete() is
                    // called.
                    if (!cId.isNullOrEmpty()) {
                        val cache = f.eventBuckets
                        if (cache.containsKey(cId)) {
                            val info = cache.get(cId)
                            val timeNow = LocalDateTime.now()
                            // An invalid entry is set back to valid before the request starts, so
                            // one invalidation causes a single refresh, and later calls judge by
                            // event count and age again.
                            if (!info!!.valid) {
                                cache.get(cId)!!.valid = true
                                refresh = true
                            } else if (info.events.size == 0 || !timeNow.minusMinutes(4L).isBefore(info.updatedAt)) {
                                refresh = true
                            }
                        } else {
                            refresh = true
                        }
                    }
                    if (refresh) {
                        val client = Client(f.context)
                        val service = client.createApi(null)
                        // There is no observeOn, so FeedAcceptor and ErrorForwarder2 run on the io
                        // thread rather than the main thread.
                        service.getEventTail(cId).subscribeOn(Schedulers.io()).subscribe(
                            CallbackObserver(
                                FeedAcceptor(f, cId, e), ErrorForwarder2(e), complete
                        ))
                    } else {
                        e.onComplete()
                    }
                } else {
                    // The offline commentary branch clears the refresh time under tId, while the
                    // other two branches clear it under cId.
                    f.clearRefreshTime(tId)
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                    // An RxJava emitter ignores terminal calls after the first one, so after
                    // onError this onComplete has no effect.
                    e.onComplete()
                }
            }
            1 -> {
                val f = repository as MatchListRepository
                if (app.fensatro.cache.Connectivity.isConnected(f.context)) {
                    // tryRefresh on the repository decides whether this cId is due; a refusal
                    // completes e with no request.
                    if (f.tryRefresh(cId)) {
                        val client = FeedApiClient(f.context)
                        // e also reaches the client through FeedErrorHandler.
                        val service = client.createService(FeedErrorHandler(e)) as FeedService
                        val request = service.getMatchList(f.apiKey, tId)
                        // request!! throws if getMatchList returns null, and unlike the other
                        // branches the observer's error consumer here is IgnoreErrorConsumer.
                        request!!.subscribeOn(Schedulers.io()).subscribe(
                            CallbackObserver(
                                FeedAcceptor(f, e, tId, 2), IgnoreErrorConsumer(), complete
                        ))
                    } else {
                        e.onComplete()
                    }
                } else {
                    f.clearRefreshTime(cId)
                    // When e.isDisposed is true this returns before e.onComplete() is called.
                    if (e.isDisposed) {
                        // Unlike the other offline paths, a disposed emitter ends the method
                        // before any further calls on e.
                        return
                    }
                    e.onError(Throwable("not_connected"))
                    e.onComplete()
                }
            }
            else -> {
                val f = repository as MatchRepository
                if (app.fensatro.cache.Connectivity.isConnected(f.context)) {
                    if (f.tryRefresh(cId)) {
                        val client = Client(f.context)
                        val service = client.createApi(null)
                        // The fixture is requested by tId, while the refresh gate above uses cId,
                        // and ResultHandler gets both the repository and e.
                        service.getSingleFixture(tId).subscribeOn(Schedulers.io()).subscribe(
                            CallbackObserver(
                                ResultHandler(f, tId, e, 3), ErrorForwarder2(e), complete
                        ))
                    } else {
                        e.onComplete()
                    }
                } else {
                    // Same offline handling as the commentary branch, except the refresh time is
                    // cleared under cId.
                    f.clearRefreshTime(cId)
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                    e.onComplete()
                }
            }
        }
    }
}
