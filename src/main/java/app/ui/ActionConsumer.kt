package app.ui

import io.reactivex.functions.Consumer

/**
 * Every kind value, including unknown ones, passes the argument to the same action.
 */
class ActionConsumer(val kind: Int, val action: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> action.invoke(o)
            1 -> action.invoke(o)
            2 -> action.invoke(o)
            3 -> action.invoke(o)
            else -> action.invoke(o)
        }
    }
}
