/*
 * On a load error, republishes the manager's state from its current data, then emits false and
 * completes instead of passing the error on.
 */
package app.feed

import io.reactivex.ObservableEmitter

class PredictionFailureHandler(
        val owner: LineupPredictionManager,
        val emitter: ObservableEmitter<Boolean>
    ) : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            owner.refreshState()
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
