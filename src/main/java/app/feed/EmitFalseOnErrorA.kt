package app.feed

import app.task.LazySingle

/**
 * Emits false to the emitter when the request fails.
 */
class EmitFalseOnErrorA(
    private val emitter: LazySingle.PollCallback<Boolean>
) : ((Throwable) -> Unit) {

    override fun invoke(it: Throwable) {
        // The throwable is ignored, so any failure is reported as false.
        emitter.b(false)
    }
}
