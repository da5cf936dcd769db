/*
 * Adapts a Kotlin function to an RxJava Consumer; every branch of accept passes the item straight
 * to action, whatever kind holds.
 */
package app.ui

import io.reactivex.functions.Consumer

class ActionConsumer<T>(val kind: Int, val action: (T) -> Unit) : Consumer<T> {
    override fun accept(o: T) {
        when (kind) {
            0 -> action.invoke(o)
            1 -> action.invoke(o)
            2 -> action.invoke(o)
            3 -> action.invoke(o)
            else -> action.invoke(o)
        }
    }
}
