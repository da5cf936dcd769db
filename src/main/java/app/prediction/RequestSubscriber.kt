package app.prediction

import app.fensatro.cache.ExpiryCache
import app.fensatro.cache.FeedAcceptor
import app.consumers.RepositoryConsumer
import app.content.ContentService
import app.network.RemoteClient
import app.rx.RxSchedulers

/**
 * Kind picks the repository: 0 EventCommentaryRepository, 1 NewsRepository, any other
 * PlayersRepository. The constructor argument must match, or the cast in subscribe throws.
 */
class RequestSubscriber : io.reactivex.n_2<Any> {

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

    override fun subscribe(e: io.reactivex.m<Any>) {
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
                service.getCommentary(cId).n(RxSchedulers.background).i(RxSchedulers.foreground).c(
                    c4.g_2(
                        FeedAcceptor(f, cId, e), CommentaryRequestErrorHandler(e), a4.a_2.c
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
                    service.getNews(tId).n(RxSchedulers.background).i(RxSchedulers.foreground).c(
                        c4.g_2(RepositoryConsumer(1, f, e), NewsErrorHandler(e, cId, f), a4.a_2.c)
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
                    service.getPlayers(tId).n(RxSchedulers.background).i(RxSchedulers.foreground).c(
                        c4.g_2(
                        PlayersFeedHandler(f, e, tId), PlayersErrorHandler(e), a4.a_2.c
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
