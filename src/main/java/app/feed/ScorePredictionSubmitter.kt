/*
 * Fetches a cached score prediction once a token lookup answers, through either StringCallback
 * method. Both paths call fetchPredictionCached on an IO thread and handle the outcome on the main
 * thread, storing any result on the repository and refreshing the prediction state. If
 * predictionRepo is null, no fetch happens.
 */
package app.feed

import app.auth.Callbacks
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ScorePredictionSubmitter(
    private val repository: MatchPredictionRepository,
    private val matchId: String,
    private val teamId: String,
    private val predictionId: String
) : Callbacks.StringCallback {
    /**
     * Never assigned in this class, and each call made through it below is null-guarded.
     */
    private val callback: MatchPredictionRepository.PredictionListener? = null

    /**
     * Sends the prediction id with an empty fourth argument; completion runs ActionRunnable with
     * kind 1.
     */
    override fun onSuccess(s: String) {
        repository.predictionRepo?.fetchPredictionCached(matchId, teamId, predictionId, "")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver<ScorePredictionData>(
                ConsumerAdapter(19) { prediction: ScorePredictionData ->
                    repository.prediction = prediction
                    repository.updatePredictionState()
                    callback?.onSuccess()
                },
                ErrorConsumerAdapter(19) { throwable: Throwable ->
                    if (callback != null) {
                        throwable.message
                        callback.onError()
                    }
                },
                ActionRunnable(repository, 1)
            ))
    }

    /**
     * Turns the string into a token, so "abc" becomes "Bearer abc" in the fourth argument, and
     * leaves the prediction id slot empty. Completion runs RefreshTask, which refreshes the state
     * once more.
     */
    override fun onFailure(s: String) {
        val bearerToken = "Bearer $s"
        repository.predictionRepo?.fetchPredictionCached(matchId, teamId, "", bearerToken)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver<ScorePredictionData>(
                ErrorConsumerAdapter(18) { prediction: ScorePredictionData ->
                    repository.prediction = prediction
                    repository.updatePredictionState()
                    callback?.onSuccess()
                },
                ErrorConsumerAdapter(16) { throwable: Throwable ->
                    if (callback != null) {
                        throwable.message
                        callback.onError()
                    }
                },
                RefreshTask(repository)
            ))
    }
}
