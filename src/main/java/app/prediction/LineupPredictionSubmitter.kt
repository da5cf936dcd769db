/*
 * Sends a lineup prediction to the server when the device is online and reports the outcome
 * through the given emitter. On subscribe it builds a Prediction from the lineup ids and formation
 * and gets the submit call from WbaApiRequest. It subscribes to that call on an io thread and
 * delivers on the main thread. Offline, it raises an error with the message not_connected instead.
 */
package app.prediction

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Prediction

import network.api.ResponseCallback
import vc.WbaApiClient
import vc.WbaApiRequest

class LineupPredictionSubmitter(val repository: PredictionRepository, val lineup: List<Long>, val formation: String, val request: ResponseCallback?, val accessToken: String?, val matchId: String, val competitionId: String?, val userId: String): ObservableOnSubscribe<LineupPredictionData> {

    override fun subscribe(emitter: ObservableEmitter<LineupPredictionData>) {
        val context = repository.context
        // The connectivity check comes first, so no API client is built while offline.
        if(app.fensatro.cache.Connectivity.isConnected(context)){
            val fensaTroAPI = WbaApiClient(context)
            val prediction = Prediction(lineup,formation)

            val requestResponse = (fensaTroAPI.create(request) as WbaApiRequest).submitLineupPrediction(accessToken, matchId, competitionId, prediction)
            if (requestResponse != null) {
                val responseBody = requestResponse.subscribeOn(Schedulers.io()) // Run on a background thread
                        .observeOn(AndroidSchedulers.mainThread()) // Then, the main thread

                val saver = LineupUserAssigner(emitter, repository, userId)
                val errorHandler = LineupErrorHandler(emitter)
                // Results go to LineupUserAssigner and failures to LineupErrorHandler; both are
                // built around the same outer emitter, so they are the ones that end the stream.
                responseBody.subscribe({ saver.invoke(it) }, { errorHandler.invoke(it) })
            }

        } else {
            // The disposed check keeps the error from being pushed into a subscriber that has
            // already gone.
            if(!emitter.isDisposed) {
                emitter.onError(Throwable("not_connected"))
            }
        }
    }
}
