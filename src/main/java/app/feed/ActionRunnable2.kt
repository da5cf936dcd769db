package app.feed

/** Runs one of two completion actions, selected by [actionId]. */
class ActionRunnable2 constructor(
    private val actionId: Int,
    private val owner: Any,
    private val argument: Any?
) :
    y3.a_2 {
    override fun run() {
        when (actionId) {
            0 -> {
                // Action 0 needs a LineupPredictionManager owner and any other id needs a
                // MatchPredictionRepository. A mismatch throws ClassCastException.
                val manager = owner as LineupPredictionManager
                val predictionCallback = argument as LineupPredictionManager.PredictionCallback?
                manager.refreshState()
                predictionCallback?.onComplete()
            }

            else -> {
                val repository = owner as MatchPredictionRepository
                val observableEmitter = argument as io.reactivex.m<*>
                // State is updated before the emitter is completed.
                repository.updatePredictionState()
                observableEmitter.a()

            }
        }
    }
}
