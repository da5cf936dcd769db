/*
 * Acts as an RxJava Action: a nonzero label casts the held object to MatchPredictionRepository and
 * updates its prediction state, zero completes an emitter.
 */
package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

internal class ActionRunnable(private val emitter: Any, private val label: Int) : Action {
    override fun run() {
        if (label != 0) {
            val repository = emitter as MatchPredictionRepository
            repository.updatePredictionState()
        } else {
            (emitter as ObservableEmitter<*>).onComplete()
        }
    }
}
