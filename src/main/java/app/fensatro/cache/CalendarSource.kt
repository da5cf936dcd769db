package app.fensatro.cache

import opta.OptaRequest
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
) : ObservableOnSubscribe {
    override fun subscribe(m: ObservableEmitter) {
        val repository2 = repository
        val competitionKey = competitionKey
        val seasonKey = seasonId
        val stageId = stageId

        if (kotlin.jvm.internal.a0_2.t(repository2.context)) {
            // When no refresh is due, the request still goes ahead if maxRetries, read under
            // matchLock, equals 1; any other value calls a() on the emitter and makes no request.
            if (!repository2.tryRefresh(competitionKey)) {
                if (synchronized(repository2.matchLock) { repository2.maxRetries } != 1) {
                    (m as f4.c_2.a_2).a()
                    return
                }
            }

            // lastKey, not competitionKey, is sent as the first argument; competitionKey only keys
            // the refresh time.
            val matchStats = (repository2.optaClient.createService(null) as OptaRequest).matchStats(
                repository2.lastKey,
                seasonKey,
                stageId
            ).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            val acceptor = FeedAcceptor(
                repository2,
                m as f4.c_2.a_2,
                seasonKey,
                0
            )
            val resultHandler = ResponseHandler(m, 0)
            matchStats.c(CallbackObserver(acceptor, resultHandler, Functions.EMPTY_ACTION))
        } else {
            // In this branch the refresh time is cleared and, if h() is false, "not_connected" is
            // handed on with the emitter.
            repository2.clearRefreshTime(competitionKey)
            val emitter = m as f4.c_2.a_2
            if (!emitter.h()) {
                android.support.v4.media.a_2.q("not_connected", emitter)
            }
        }
    }
}
