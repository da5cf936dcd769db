/*
 * Forwards an error to an emitter only while it is not disposed.
 */
package app.prediction

import io.reactivex.ObservableEmitter

class ErrorForwarder(val emitter: ObservableEmitter<String>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(p1)
        }
    }
}
