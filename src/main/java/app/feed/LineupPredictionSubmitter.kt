/*
 * Submits a lineup prediction, made of player ids and a formation, once a token lookup answers
 * through either StringCallback method. Both paths create the request through the presenter's
 * profileRepository on an IO thread and handle the outcome on the main thread. A result goes to
 * setPredictionData, the presenter refreshes and the callback gets onNext, while an error only
 * reaches callback.onError. If profileRepository is null, no request is made and no callback
 * fires.
 */
package app.feed

import app.auth.Callbacks
import app.auth.ErrorConsumerAdapter2
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import network.api.ResponseCallback
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import rx.observer.CallbackObserver
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LineupPredictionSubmitter(
    private val presenter: LineupPredictionManager,
    private val matchId: String,
    private val teamId: String,
    private val playerIds: List<Long>,
    private val formationId: String,
    filter: ResponseCallback,
    callback: LineupPredictionManager.PredictionCallback,
    private val selection: Ref.ObjectRef<String>
) : Callbacks.StringCallback {

    private val filter: ResponseCallback = filter
    private val callback: LineupPredictionManager.PredictionCallback = callback

    /**
     * Passes the current value of the shared selection Ref as the third argument and an empty
     * fourth argument; completion goes to CacheClearCompleteRunnable.
     */
    override fun onSuccess(token: String) {
        presenter.profileRepository?.createLineupPredictionObservable(
            matchId, teamId, selection.element, "", playerIds, formationId, filter
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver(
                ErrorConsumerAdapter2(12) { prediction: LineupPredictionData? ->
                    presenter.setPredictionData(prediction)
                    presenter.refreshState()
                    callback.onNext()
                },
                ConsumerAdapter(15) { error: Throwable? ->
                    error?.message
                    callback.onError()
                },
                CacheClearCompleteRunnable(presenter, callback)
            ))
    }

    /**
     * Uses the received string as a token, so "abc" is sent as "Bearer abc" in the fourth
     * argument, with an empty third argument; completion goes to CacheResetCompleteRunnable.
     */
    override fun onFailure(error: String) {
        val bearerToken = "Bearer $error"
        presenter.profileRepository?.createLineupPredictionObservable(
            matchId, teamId, "", bearerToken, playerIds, formationId, filter
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CallbackObserver(
                ConsumerAdapter(14) { predictionData: LineupPredictionData? ->
                    presenter.setPredictionData(predictionData)
                    presenter.refreshState()
                    callback.onNext()
                },
                ErrorConsumerAdapter(14) { error: Throwable? ->
                    error?.message
                    callback.onError()
                },
                CacheResetCompleteRunnable(presenter, callback)
            ))
    }
}
