package app.feed

import io.reactivex.ObservableEmitter

/**
 * Emits false to the emitter when the request fails.
 */
class EmitFalseOnErrorA(
    private val emitter: ObservableEmitter<Boolean>
) : ((Throwable) -> Unit) {

    override fun invoke(it: Throwable) {
        // The throwable is ignored, so any failure is reported as false.
        emitter.onNext(false)
    }
}
