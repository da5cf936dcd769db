/*
 * RxJava consumer that passes each item to the wrapped action; every kind value, listed or not,
 * takes the same path.
 */
package app.ui

import io.reactivex.functions.Consumer

internal class SwitchingConsumer<T>(private val kind: Int, private val action: (T) -> Unit) : Consumer<T> {

    override fun accept(o: T) {
        when (kind) {
            0 -> action(o)
            1 -> action(o)
            2 -> action(o)
            3 -> action(o)
            4 -> action(o)
            else -> action(o)
        }
    }

}
