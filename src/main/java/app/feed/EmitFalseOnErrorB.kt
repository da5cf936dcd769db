package app.feed

import io.reactivex.ObservableEmitter

/**
 * Emits false to the emitter when the request fails.
 */
class EmitFalseOnErrorB(
    private val emitter: ObservableEmitter<Boolean>
) : ((Throwable) -> Unit) {

    override fun invoke(it: Throwable) {
        // Any failure maps to false; the error itself is not passed on.
        emitter.onNext(false)
    }
}
