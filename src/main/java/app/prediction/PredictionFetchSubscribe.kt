/*
 * Fetches a lineup or score prediction from the API for one match and feeds the reply into the
 * emitter. The kind value picks the repository type and the result handlers: lineup replies go
 * through LineupResultHandler, which stores and emits them, and score replies go through
 * ScorePredictionConsumer. Both paths first check connectivity and fail with "not_connected" when
 * offline. They then skip the request and just complete when the repository reports the contentId
 * as recent. Requests run on the io scheduler and deliver on the main thread.
 */
package app.prediction

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

import io.reactivex.internal.functions.Functions
import api.AppApiService
import api.AppDependencies
import io.reactivex.Observable
import rx.observer.CallbackObserver
import io.reactivex.functions.Consumer
import app.fensatro.cache.ExpiryCache
import app.feed.EmitterCompletion
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * Subscribe logic behind a Observable that fetches a lineup or score prediction for one match.
 * Every branch casts the emitter, so it must be a ObservableEmitter.
 */
class PredictionFetchSubscribe<T>
/**
 * The repository must match kind: a PredictionRepository for kind 0 and a
 * ScorePredictionRepository otherwise, or the cast below throws ClassCastException.
 */
constructor(private val repository: ExpiryCache, private val contentId: String, private val sourceId: String?, private val matchId: String, private val token: String?, private val userId: String, private val kind: Int) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        // Kind 0 loads the lineup prediction, every other kind the score prediction.
        if (kind == 0) {
            val repo = repository as PredictionRepository
            val context = repo.context
            if (app.fensatro.cache.Connectivity.isConnected(context)) {
                // A request is sent only when contentId was not fetched in the last 5 seconds.
                // Otherwise the callback completes without a value.
                if (!repo.isRecent(contentId)) {
                    // The service is built around a NoopCallback here, unlike the poll vote, which
                    // passes a caller-supplied callback.
                    val api = AppDependencies(context).createService(NoopCallback()) as AppApiService
                    val request: Observable<LineupPredictionData>? = api.fetchLineupPrediction(sourceId, matchId, token)
                    if (request != null) {
                        // subscribeOn(io) runs the network call off the main thread, and
                        // observeOn(main) means the result handlers touch the emitter on the main
                        // thread.
                        val scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        val callback = emitter as ObservableEmitter<LineupPredictionData>
                        val onNext = Consumer<LineupPredictionData> { LineupResultHandler(callback, repo, userId)(it) }
                        val onError = Consumer<Throwable> { LineupErrorHandler(callback)(it) }
                        // With an empty completion action, the emitter is completed by
                        // LineupResultHandler after a value or ended by LineupErrorHandler on
                        // failure.
                        scheduled.subscribe(CallbackObserver<LineupPredictionData>(onNext, onError, Functions.EMPTY_ACTION))
                    }
                } else {
                    (emitter as ObservableEmitter<*>).onComplete()
                }
            } else {
                val callback = emitter as ObservableEmitter<*>
                if (!callback.isDisposed()) {
                    callback.onError(Throwable("not_connected"))
                }
            }
            // Returning here keeps the score path below for kinds other than 0 only.
            return
        }
        val scoreRepository = repository as ScorePredictionRepository
        val context2 = scoreRepository.context
        if (app.fensatro.cache.Connectivity.isConnected(context2)) {
            if (!scoreRepository.isRecent(contentId)) {
                val api = AppDependencies(context2).createService(NoopCallback()) as AppApiService
                val request: Observable<ScorePredictionData>? = api.fetchScorePrediction(sourceId, matchId, token)
                if (request != null) {
                    val scheduled = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val callback = emitter as ObservableEmitter<ScorePredictionData>
                    val onNext = Consumer<ScorePredictionData> { ScorePredictionConsumer(callback, scoreRepository, userId)(it) }
                    val onError = Consumer<Throwable> { ScorePredictionErrorHandler(callback)(it) }
                    // Unlike the lineup path, the score path hands completion of the source to an
                    // EmitterCompletion built on the same emitter.
                    val completion = EmitterCompletion(emitter, 2)
                    scheduled.subscribe(CallbackObserver<ScorePredictionData>(onNext, onError, completion))
                }
            } else {
                (emitter as ObservableEmitter<*>).onComplete()
            }
        } else {
            val callback = emitter as ObservableEmitter<*>
            if (!callback.isDisposed()) {
                callback.onError(Throwable("not_connected"))
            }
        }
    }
}
