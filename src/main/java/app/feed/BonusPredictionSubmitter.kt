/*
 * Submits a bonus score prediction once a token lookup answers, through either of its two
 * StringCallback methods. Both paths send the same submitScorePrediction request on an IO thread
 * and handle the outcome on the main thread. A result is stored on the repository, the state is
 * refreshed and the listener is told, while an error only reaches the listener. Completion
 * refreshes the state again through RefreshTask.
 */
package app.feed

import app.auth.Callbacks
import app.auth.ErrorConsumerAdapter2
import app.callbacks.ConsumerAdapter
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import rx.observer.CallbackObserver
import kotlin.jvm.internal.Ref
import network.api.ResponseCallback
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class BonusPredictionSubmitter(
    private val repository: MatchPredictionRepository,
    private val matchId: String,
    private val teamId: String,
    private val homeScore: Int,
    private val awayScore: Int,
    private val bonusId: String,
    callback: MatchPredictionRepository.PredictionListener,
    private val selection: Ref.ObjectRef<String>
) : Callbacks.StringCallback {

    /**
     * Never assigned, so every submit call here passes null as its last argument.
     */
    private val filter: ResponseCallback?= null
    private val callback: MatchPredictionRepository.PredictionListener = callback

    /**
     * Sends the current selection held in the shared Ref as the third argument and an empty fourth
     * argument; if predictionRepo is null the chain is skipped and the listener is never called.
     */
    override fun onSuccess(token: String) {
        val repo = repository.predictionRepo

        repo?.submitScorePrediction(
            matchId, teamId, selection.element, "", homeScore, awayScore, bonusId, filter
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver<ScorePredictionData>(
                ErrorConsumerAdapter2(16) { prediction: ScorePredictionData ->
                    repository.prediction = prediction
                    repository.updatePredictionState()
                    callback.onSuccess()
                },
                ConsumerAdapter(20) { error: Throwable ->
                    error.message
                    callback.onError()
                },
                RefreshTask(repository))
            )
    }
    /**
     * Treats the received string as a token, so "abc" is sent as "Bearer abc" in the fourth
     * argument, with an empty third argument in place of the selection.
     */
    override fun onFailure(error: String) {
        val bearerToken = "Bearer $error"
        val repo = repository.predictionRepo

        repo?.submitScorePrediction(
            matchId, teamId,"", bearerToken, homeScore, awayScore, bonusId, filter)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver(
                ConsumerAdapter(17) { prediction: ScorePredictionData ->
                    repository.prediction = prediction
                    repository.updatePredictionState()
                    callback.onSuccess()
                },
                ErrorConsumerAdapter2(17) { error: Throwable ->
                    error.message
                    callback.onError()
                }, RefreshTask(repository))
            )
    }
}
