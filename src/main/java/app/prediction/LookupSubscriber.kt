package app.prediction

import app.fensatro.cache.ExpiryCache
import app.fensatro.cache.FeedAcceptor
import app.consumers.FeedConsumer
import app.content.ContentService
import feedapi.FeedService
import app.network.RemoteClient
import app.remote.FeedApiClient
import org.threeten.bp.LocalDateTime
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * Kind picks the repository: 0 EventCommentaryRepository, 1 FeedRepositoryX, any other
 * ArticleRepository. A mismatched repository fails its cast.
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
        // One completion action, shared by all three requests.
        val complete = Functions.EMPTY_ACTION
        val cId = contentId
        val tId = this.tId
        when (kind) {
            0 -> {
                val f = repository as EventCommentaryRepository
                if (kotlin.jvm.internal.a0_2.t(f.context)) {
                    // Refresh when the entry is missing, marked expired, empty or older than four minutes
                    var refresh = false
                    // A null or empty cId leaves refresh false, so no request is made and e.a() is
                    // called.
                    if (!cId.isNullOrEmpty()) {
                        val cache = f.cache
                        if (cache.containsKey(cId)) {
                            val info = cache.get(cId)
                            val timeNow = LocalDateTime.now()
                            // The expired flag is cleared before the request, so one expiry causes
                            // a single refresh.
                            if (info!!.expired) {
                                cache.get(cId)!!.expired = false
                                refresh = true
                            } else if (info.items.size == 0 || !timeNow.minusMinutes(4L).isBefore(info.updated)) {
                                refresh = true
                            }
                        } else {
                            refresh = true
                        }
                    }
                    if (refresh) {
                        val client = RemoteClient(f.context)
                        val service = client.createService(null) as ContentService
                        service.getCommentaryUpdates(cId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            CallbackObserver(
                                FeedConsumer(f, cId, e, 1), CommentaryLookupErrorHandler(e), complete
                        ))
                    } else {
                        e.a()
                    }
                } else {
                    // Kind 0 clears the refresh time by tId; the other kinds clear it by cId.
                    f.clearRefreshTime(tId)
                    if (!e.h()) {
                        android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    }
                    e.a()
                }
            }
            1 -> {
                val f = repository as FeedRepositoryX
                if (kotlin.jvm.internal.a0_2.t(f.context)) {
                    if (f.tryRefresh(cId)) {
                        val client = FeedApiClient(f.context)
                        // e also reaches the client through FeedEmitterCallback.
                        val service = client.createService(FeedEmitterCallback(e)) as FeedService
                        val request = service.getFeed(f.feedId, tId)
                        // A null request throws NullPointerException here.
                        request!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            CallbackObserver(
                                FeedAcceptor(f, e, tId, 2), FeedErrorIgnorer(), complete
                        ))
                    } else {
                        e.a()
                    }
                } else {
                    f.clearRefreshTime(cId)
                    // When e.h() is true this returns before e.a() is called.
                    if (e.h()) {
                        return
                    }
                    android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    e.a()
                }
            }
            else -> {
                val f = repository as ArticleRepository
                if (kotlin.jvm.internal.a0_2.t(f.context)) {
                    if (f.tryRefresh(cId)) {
                        val client = RemoteClient(f.context)
                        val service = client.createService(null) as ContentService
                        service.getArticles(tId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            CallbackObserver(
                                FeedConsumer(f, tId, e, 3), ArticleErrorHandler(e), complete
                        ))
                    } else {
                        e.a()
                    }
                } else {
                    f.clearRefreshTime(cId)
                    if (!e.h()) {
                        android.support.v4.media.a_2.q("not_connected", e as f4.c_2.a_2<*>)
                    }
                    e.a()
                }
            }
        }
    }
}
