package app.feed

class CompletionRunnable(
    private val manager: LineupPredictionManager,
    private val callback: LineupPredictionManager.PredictionCallback?
) :
    y3.a_2 {
    override fun run() {
        // State is refreshed first, so onComplete sees the new state.
        manager.refreshState()
        callback?.onComplete()
    }
}
