/*
 * Emits match statistics for one competition, season and stage into an Rx emitter, for use with
 * Observable.create. When connected, a refresh that is not yet due ends the stream with
 * onComplete, unless maxRetries is 1. Otherwise the feed request runs on the io scheduler and its
 * results and errors go to FeedAcceptor and ResponseHandler. When offline, the stream ends in an
 * error.
 */
package app.fensatro.cache

import feedapi.FeedService
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

class CalendarSource(
    val repository: StatsCache,
    val competitionKey: String,
    val seasonId: String,
    val stageId: String
) : ObservableOnSubscribe<Any> {
    override fun subscribe(m: ObservableEmitter<Any>) {
        val repository2 = repository
        val competitionKey = competitionKey
        val seasonKey = seasonId
        val stageId = stageId

        if (app.fensatro.cache.Connectivity.isConnected(repository2.context)) {
            if (!repository2.tryRefresh(competitionKey)) {
                // A refresh that is not yet due skips the network call only when maxRetries, read
                // under matchLock, is not 1. With maxRetries of 1 the request is made anyway.
                if (synchronized(repository2.matchLock) { repository2.maxRetries } != 1) {
                    m.onComplete()
                    return
                }
            }

            // key, not competitionKey, is sent as the first argument; competitionKey only keys
            // the refresh time.
            val matchStats = (repository2.repository.createService(null) as FeedService).getMatchStats(
                repository2.key,
                seasonKey,
                stageId
            ).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            val acceptor = FeedAcceptor(
                repository2,
                m,
                seasonKey,
                0
            )
            val resultHandler = ResponseHandler(m, 0)
            // Completion of the request runs EMPTY_ACTION, so nothing here calls onComplete on the
            // emitter after a successful fetch.
            matchStats.subscribe(CallbackObserver(acceptor, resultHandler, Functions.EMPTY_ACTION))
        } else {
            // In this branch the refresh time is cleared and, if isDisposed is false, "not_connected" is
            // handed on with the emitter.
            repository2.clearRefreshTime(competitionKey)
            val emitter = m
            if (!emitter.isDisposed) {
                emitter.onError(Throwable("not_connected"))
            }
        }
    }
}
