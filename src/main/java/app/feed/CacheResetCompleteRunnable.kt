package app.feed

import io.reactivex.functions.Action

/**
 * Refreshes the repository state and signals completion to the callback.
 */
class CacheResetCompleteRunnable(
    private val repository: LineupPredictionManager,
    private val callback: LineupPredictionManager.PredictionCallback
) : Action {

    override fun run() {
        // The state refresh runs before onComplete is signalled to the callback.
        repository.refreshState()
        callback.onComplete()
    }
}
