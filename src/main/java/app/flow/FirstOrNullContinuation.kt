/*
 * Returns the first flow value that satisfies the predicate, or null if none does, by collecting
 * into FirstOrNullCollector and swallowing the abort it throws on a match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

public suspend fun <T> Flow<T>.firstOrNull(predicate: suspend (T) -> Boolean): T? {
    val result = Ref.ObjectRef<T?>()
    try {
        collect(FirstOrNullCollector(
            predicate, result as Ref.ObjectRef<T>)
        )
    } catch (e: AbortFlowException) {
        // thrown by the collector once a matching value was found
    }
    return result.element
}
