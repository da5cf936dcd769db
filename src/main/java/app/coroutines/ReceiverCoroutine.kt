@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Runs [block] as the body of a coroutine inside the given [CoroutineContext]. */
internal class ReceiverCoroutine(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    private val block: (Continuation<Any?>) -> Any?
) : ContinuationImpl(completion, context) {

    /**
     * 0 before the block ran, 1 while it may be suspended, 2 once completed.
     */
    private var label = 0

    /**
     * Runs [block] on the first resume and passes the result through on the second.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown before block runs.
                result.getOrThrow()
                return block.invoke(this)
            }
            1 -> {
                label = 2
                // The result the suspended block resumed with is passed on to the completion.
                return result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
