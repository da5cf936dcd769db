package app.prediction

import app.fensatro.cache.ExpiryCache
import app.fensatro.cache.FeedAcceptor
import app.consumers.RepositoryConsumer
import app.content.ContentService
import app.network.RemoteClient
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * Kind picks the repository: 0 EventCommentaryRepository, 1 NewsRepository, any other
 * PlayersRepository. The constructor argument must match, or the cast in subscribe throws.
 */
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
                // Kind 0 clears the refresh time by tId; kinds 1 and above clear it by cId.
                if (!kotlin.jvm.internal.a0_2.t(context)) {
                    f.clearRefreshTime(tId)
                    if (!e.h()) {
                        android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    }
                    e.a()
                    return
                }
                // A null or empty cId ends without a request; past this check cId is non-null for
                // getCommentary.
                if (cId.isNullOrEmpty()) {
                    f.clearRefreshTime(tId)
                    e.a()
                    return
                }
                val client = RemoteClient(context)
                val service = client.createService(null) as ContentService
                service.getCommentary(cId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CallbackObserver(
                        FeedAcceptor(f, cId, e), CommentaryRequestErrorHandler(e), Functions.EMPTY_ACTION
                    )
                )
            }
            1 -> {
                val f = repository as NewsRepository
                if (kotlin.jvm.internal.a0_2.t(f.context)) {
                    // A refused refresh still proceeds when status, read under statusLock, is 1;
                    // any other status ends with e.a().
                    if (!f.tryRefresh(cId)) {
                        val status = synchronized(f.statusLock) {
                            f.status
                        }
                        if (status != 1) {
                            e.a()
                            return
                        }
                    }
                    val client = RemoteClient(f.context)
                    val service = client.createService(null) as ContentService
                    // The news request is keyed by tId, while NewsErrorHandler receives cId.
                    service.getNews(tId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        CallbackObserver(RepositoryConsumer(1, f, e), NewsErrorHandler(e, cId, f), Functions.EMPTY_ACTION)
                    )
                } else {
                    f.clearRefreshTime(cId)
                    if (!e.h()) {
                        android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    }
                }
            }
            else -> {
                val f = repository as PlayersRepository
                if (kotlin.jvm.internal.a0_2.t(f.context)) {
                    // Same status rule as the news branch.
                    if (!f.tryRefresh(cId)) {
                        val status = synchronized(f.statusLock) {
                            f.status
                        }
                        if (status != 1) {
                            e.a()
                            return
                        }
                    }
                    val client = RemoteClient(f.context)
                    val service = client.createService(null) as ContentService
                    service.getPlayers(tId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        CallbackObserver(
                        PlayersFeedHandler(f, e, tId), PlayersErrorHandler(e), Functions.EMPTY_ACTION
                    ))
                } else {
                    f.clearRefreshTime(cId)
                    if (!e.h()) {
                        android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    }
                }
            }
        }
    }
}
