@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/** Runs [block] as the body of a coroutine that completes into the given completion. */
internal class UnitCoroutine(
    private val block: (Continuation<Any?>) -> Any?,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion) {

    // 0 before the block ran, 1 while it may be suspended, 2 once completed
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown here, so block never runs.
                result.getOrThrow()
                return block.invoke(this)
            }
            1 -> {
                label = 2
                // The second resume carries the block's eventual result; label 2 makes any further
                // resume fail.
                return result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
