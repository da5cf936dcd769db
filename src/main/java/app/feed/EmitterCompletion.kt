/*
 * Adapts an ObservableEmitter to an RxJava Action that completes the stream; every label leads to
 * onComplete.
 */
package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

class EmitterCompletion(private val emitter: ObservableEmitter<*>, private val label: Int) : Action {
    override fun run() {
        when (label) {
            0 -> emitter.onComplete()
            1 -> emitter.onComplete()
            else -> emitter.onComplete()
        }
    }
}
