/*
 * Serves as the string callback of a token lookup and, in either outcome, fetches the lineup
 * prediction for a match and user through the repository's profile repository. onSuccess passes
 * the constructor token as the third argument. onFailure passes an empty third argument and a
 * Bearer header built from the received value as the fourth. On data, both paths store the
 * prediction and refresh the repository state.
 */
package app.feed

import app.auth.Callbacks
import rx.observer.CallbackObserver
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Fetches the lineup prediction once a token is available and stores it in the repository.
 */
class LineupPredictionFetcher(
    private val repository: LineupPredictionManager,
    private val matchId: String,
    private val userId: String,
    private val token: String
) : Callbacks.StringCallback {
    private val callback: LineupPredictionManager.PredictionCallback? = null

    override fun onSuccess(accessToken: String) {
        // If profileRepository is null, the safe calls skip the whole chain and nothing is
        // fetched.
        repository.profileRepository?.fetchLineupPrediction(matchId, userId, token, "")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver<LineupPredictionData>(
                { predictionData: LineupPredictionData? ->
                    repository.setPredictionData(predictionData)
                    // State is refreshed after the data is set, so the refresh sees the new
                    // prediction.
                    repository.refreshState()
                    callback?.onNext()
                },
                { error: Throwable ->
                    // No stored lineup (the server's 404) still settles the card, as a completed fetch does.
                    repository.refreshState()
                    if (callback != null) {
                        error.message
                        callback.onError()
                    }
                },
                ActionRunnable2(0, repository, callback)
            ))
    }

    override fun onFailure(accessToken: String) {
        // Example: an accessToken of abc becomes the header value Bearer abc.
        val token = "Bearer $accessToken"
        // The third argument is empty here, so the request depends on the header built above.
        repository.profileRepository?.fetchLineupPrediction(matchId, userId, "", token)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver<LineupPredictionData>(
                { predictionData: LineupPredictionData? ->
                    repository.setPredictionData(predictionData)
                    repository.refreshState()
                    callback?.onNext()
                },
                { error: Throwable ->
                    // No stored lineup (the server's 404) still settles the card, as a completed fetch does.
                    repository.refreshState()
                    if (callback != null) {
                        error.message
                        callback.onError()
                    }
                },
                CompletionRunnable(repository, callback)
            ))
    }
}
