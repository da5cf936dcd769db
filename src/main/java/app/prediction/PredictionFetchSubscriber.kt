/*
 * Refreshes news for a match fixture key from the network and passes the handled result to an
 * emitter typed as Any. Only kind 0 has a branch. It casts the cache to NewsRepository, checks
 * connectivity, and lets tryRefresh, or otherwise the status read under statusLock, decide whether
 * a request goes out. The response is mapped by NewsTransformer and handed to ResultHandler, and
 * errors go to ErrorForwarder2. Offline, the refresh time for the token is cleared and
 * not_connected is raised.
 */
package app.prediction

import app.fensatro.cache.ExpiryCache

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import network.api2.Client
import app.feed.ResultHandler

class PredictionFetchSubscriber(val database: ExpiryCache, val token: String?, val matchFixtureKey: String?, val kind: Int) : ObservableOnSubscribe<Any> {

    /**
     * kind 0 expects a NewsRepository and any other kind expects a ClubTeamRepository.
     * A mismatched repository throws ClassCastException.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>){
        // Any kind other than 0 falls through the when, and the emitter gets no event at all.
        when(kind){
            0 -> {
                val predictionRepository = database as NewsRepository
                val authToken = token
                val matchFixtureKey = matchFixtureKey
                if(app.fensatro.cache.Connectivity.isConnected(predictionRepository.context)){
                    if(!predictionRepository.tryRefresh(authToken)) {
                        // only refresh when the repository status asks for it
                        val status = synchronized(predictionRepository.statusLock) {
                            predictionRepository.status
                        }
                        // Status 1 forces a request even when tryRefresh returns false. Any other
                        // value completes the stream with no items.
                        if (status != 1) {
                            emitter.onComplete()
                            return
                        }
                    }
                    val fensatroAPI = Client(predictionRepository.context).createApi(null)
                    // Mapped and saved on the io thread: the database refuses the main thread.
                    fensatroAPI.getLatestNewsByCategory(matchFixtureKey)
                            .subscribeOn(Schedulers.io())
                            .map(NewsTransformer(predictionRepository, 1))
                            .subscribe(ResultHandler(predictionRepository, matchFixtureKey, emitter, 2), ErrorForwarder2(emitter))
                } else {
                    predictionRepository.clearRefreshTime(authToken)
                    if(!emitter.isDisposed) {
                        emitter.onError(Throwable("not_connected"))
                    }
                }
            }
        }
    }
}
