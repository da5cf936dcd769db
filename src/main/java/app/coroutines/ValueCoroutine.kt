@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Runs [block] on [receiver] as the body of a coroutine inside the given [CoroutineContext]. */
internal class ValueCoroutine<R, T>(
    completion: Continuation<T>?,
    context: CoroutineContext?,
    private val block: R.(Continuation<T>) -> Any?,
    private val receiver: R
) : ContinuationImpl(completion as Continuation<Any?>, context) {

    private var label = 0

    /**
     * Runs [block] on the first resume and passes the result through on the second.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // This coroutine is passed as the block's continuation, so if the block suspends,
                // its later resume arrives here with label 1.
                return block.invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // The value or failure the block resumed with becomes this coroutine's own result.
                return result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
