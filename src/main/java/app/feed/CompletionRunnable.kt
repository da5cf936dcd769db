/*
 * Rx completion action that refreshes a lineup manager's state, then notifies the optional
 * callback.
 */
package app.feed

import io.reactivex.functions.Action

class CompletionRunnable(
    private val manager: LineupPredictionManager,
    private val callback: LineupPredictionManager.PredictionCallback?
) :
    Action {
    override fun run() {
        manager.refreshState()
        callback?.onComplete()
    }
}
