/*
 * Submits a home score, away score and winner for a match when online and reports the stored
 * result through the emitter. The call is subscribed on io and observed on the main thread.
 * Success goes to ScorePredictionSaver, and errors go to LineupPredictionErrorHandler, whose
 * emitter type matches. Offline, it raises not_connected.
 */
package app.prediction

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Prediction
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

import network.api.ResponseCallback
import vc.WbaApiClient
import vc.WbaApiRequest

class ScorePredictionSubmitter(val repository: ScorePredictionRepository, val homeScore: Int?, val awayScore: Int?, val winner: String, val request: ResponseCallback?, val accessToken: String?, val matchId: String, val competitionId: String?, val userId: String): ObservableOnSubscribe<ScorePredictionData> {

    override fun subscribe(emitter: ObservableEmitter<ScorePredictionData>) {
        val context = repository.context
        if(app.fensatro.cache.Connectivity.isConnected(context)){
            val fensaTroAPI = WbaApiClient(context)
            val prediction = Prediction(homeScore, awayScore, winner)

            val responseBody = (fensaTroAPI.create(request) as WbaApiRequest)
                    .submitScorePrediction(accessToken, matchId, competitionId, prediction)

            if (responseBody != null) {
                // The saver keeps the response's user id only when this userId is empty and uses
                // an empty id when the response has none. For example, a response id starting with
                // guest plus userId u1 saves the guest id in preferences and stores u1.
                val saver = ScorePredictionSaver(emitter, repository, userId)
                val errorHandler = LineupPredictionErrorHandler(emitter)
                responseBody.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) // Then, the main thread
                        .subscribe({ saver.invoke(it) }, { errorHandler.invoke(it) })
            }

        } else {
            if(!emitter.isDisposed) {
                emitter.onError(Throwable("not_connected"))
            }
        }
    }
}
