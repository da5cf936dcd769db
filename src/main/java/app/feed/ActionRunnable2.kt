/*
 * Rx completion action for prediction streams: it casts its owner and argument according to the
 * id, refreshes that owner's prediction state, then signals completion to the callback or emitter.
 */
package app.feed

import io.reactivex.functions.Action
import io.reactivex.ObservableEmitter

/** Runs one of two completion actions, selected by [actionId]. */
class ActionRunnable2 constructor(
    private val actionId: Int,
    private val owner: Any,
    private val argument: Any?
) :
    Action {
    override fun run() {
        // The owner and argument must have the types of the chosen branch, or the casts throw
        // ClassCastException; any id other than 0 takes the repository branch.
        when (actionId) {
            0 -> {
                val manager = owner as LineupPredictionManager
                val predictionCallback = argument as LineupPredictionManager.PredictionCallback?
                manager.refreshState()
                predictionCallback?.onComplete()
            }

            else -> {
                val repository = owner as MatchPredictionRepository
                val observableEmitter = argument as ObservableEmitter<*>
                repository.updatePredictionState()
                observableEmitter.onComplete()

            }
        }
    }
}
