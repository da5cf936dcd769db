/*
 * Fetches one fixture by event key and passes it through FeedResultConsumer into an Any-typed
 * emitter. Only kind 0 is handled, by casting the cache to FixtureRepository; other kinds emit
 * nothing. When online, the request goes out if tryRefresh allows it or if the status read under
 * statusLock is 1. Errors go to ErrorForwarder2. Offline, the refresh time for the token is
 * cleared and not_connected is raised.
 */
package app.prediction

import app.fensatro.cache.ExpiryCache

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import network.api2.Client

/**
 * kind 0 expects a FixtureRepository and any other kind expects a ClubTeamRepository. A mismatch
 * throws ClassCastException.
 */
class TicketFetchSubscriber(val database: ExpiryCache, val token: String?, val eventKey: String?, val kind: Int) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>){
        when(kind){
            0 -> {
                val ticketRepository = database as FixtureRepository
                val authToken = token
                val eventKey = eventKey
                if(app.fensatro.cache.Connectivity.isConnected(ticketRepository.context)) {
                    if(!ticketRepository.tryRefresh(authToken)) {
                        // only refresh when the repository status asks for it
                        val status = synchronized(ticketRepository.statusLock) {
                            ticketRepository.status
                        }
                        // Within the update interval, only status 1 forces a request. Any
                        // other status completes immediately.
                        if (status != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    val fensatroAPI = Client(ticketRepository.context).createApi(null)
                    // No observeOn follows, so FeedResultConsumer and ErrorForwarder2 run on the
                    // io thread.
                    fensatroAPI.getFixture(eventKey)
                            .subscribeOn(Schedulers.io())
                            .subscribe(FeedResultConsumer(ticketRepository, eventKey, emitter), ErrorForwarder2(emitter))
                    // Returning here stops the offline branch below from running after the request
                    // has started.
                    return
                }
                ticketRepository.clearRefreshTime(authToken)
                if(!emitter.isDisposed) {
                    emitter.onError(Throwable("not_connected"))
                }
                // Once onError has terminated the emitter, this onComplete is ignored. It only
                // ends a stream where the error was skipped.
                emitter.onComplete()
            }
        }
    }
}
