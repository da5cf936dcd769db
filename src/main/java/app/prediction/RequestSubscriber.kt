/*
 * Starts one fetch per call for commentary events, news content or a player, picked by kind, and
 * reports to the emitter. The commentary branch has no freshness check and only needs a non-empty
 * cId. The news and player branches consult tryRefresh but still fetch when it refuses if the
 * repository's status, read under statusLock, is 1. Each request runs on the io scheduler with an
 * empty completion action, so results and errors reach e only through the handlers given to
 * CallbackObserver.
 */
package app.prediction

import app.fensatro.cache.ExpiryCache
import app.fensatro.cache.FeedAcceptor
import app.feed.MultiResultConsumer
import network.api2.Client
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

class RequestSubscriber : ObservableOnSubscribe<Any> {

    val repository: ExpiryCache
    val contentId: String?
    val tId: String?
    val kind: Int

    constructor(repository: ExpiryCache, cId: String?, tId: String?, kind: Int) {
        this.repository = repository
        this.contentId = cId
        this.tId = tId
        this.kind = kind
    }

    override fun subscribe(e: ObservableEmitter<Any>) {
        val cId = contentId
        val tId = this.tId
        when (kind) {
            0 -> {
                val f = repository as EventCommentaryRepository
                val context = f.context
                // When offline, the refresh time under tId is cleared, an error is sent unless e
                // is disposed, and e is completed; the return keeps the request from starting.
                if (!app.fensatro.cache.Connectivity.isConnected(context)) {
                    f.clearRefreshTime(tId)
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                    e.onComplete()
                    return
                }
                // A null or empty cId ends with only a completion and no error, after the refresh
                // time under tId is cleared.
                if (cId.isNullOrEmpty()) {
                    f.clearRefreshTime(tId)
                    e.onComplete()
                    return
                }
                val client = Client(context)
                val service = client.createApi(null)
                // The event request has no freshness gate, so every call with a non-empty cId
                // fetches.
                service.getEvent(cId).subscribeOn(Schedulers.io()).subscribe(
                    CallbackObserver(
                        FeedAcceptor(f, cId, e), ErrorForwarder2(e), Functions.EMPTY_ACTION
                    )
                )
            }
            1 -> {
                val f = repository as NewsRepository
                if (app.fensatro.cache.Connectivity.isConnected(f.context)) {
                    // A refused refresh still proceeds when status, read under statusLock, is 1;
                    // any other status ends with e.onComplete().
                    if (!f.tryRefresh(cId)) {
                        val status = synchronized(f.statusLock) {
                            f.status
                        }
                        if (status != 1) {
                            e.onComplete()
                            return
                        }
                    }
                    val client = Client(f.context)
                    val service = client.createApi(null)
                    // The news request is keyed by tId, while CategoryErrorHandler receives cId.
                    service.getContent(tId).subscribeOn(Schedulers.io()).subscribe(
                        CallbackObserver(MultiResultConsumer(1, f, e), CategoryErrorHandler(e, cId, f), Functions.EMPTY_ACTION)
                    )
                } else {
                    // Unlike the commentary branch, these offline branches never call onComplete,
                    // and a disposed e receives nothing at all.
                    f.clearRefreshTime(cId)
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                }
            }
            else -> {
                // Same structure as the news branch: connectivity, then tryRefresh, with the same
                // status override.
                val f = repository as PlayersRepository
                if (app.fensatro.cache.Connectivity.isConnected(f.context)) {
                    if (!f.tryRefresh(cId)) {
                        val status = synchronized(f.statusLock) {
                            f.status
                        }
                        if (status != 1) {
                            e.onComplete()
                            return
                        }
                    }
                    val client = Client(f.context)
                    val service = client.createApi(null)
                    // The player is requested by tId, which FeedResultConsumer also receives,
                    // while the refresh gate uses cId.
                    service.getPlayer(tId).subscribeOn(Schedulers.io()).subscribe(
                        CallbackObserver(
                        FeedResultConsumer(f, e, tId), ErrorForwarder2(e), Functions.EMPTY_ACTION
                    ))
                } else {
                    f.clearRefreshTime(cId)
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                }
            }
        }
    }
}
