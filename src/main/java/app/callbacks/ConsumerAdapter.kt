package app.callbacks

import io.reactivex.functions.Consumer

/**
 * Hands each value to [block]. R8 had merged the app's small consumers into one class that picked
 * its body by [id]; each call site now passes its body, and [id] only names the site.
 */
open class ConsumerAdapter<T>(val id: Int, private val block: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = block(value)
}

/** The same adapter as the error half of a subscription. */
class ErrorConsumerAdapter<T>(id: Int, block: (T) -> Unit) : ConsumerAdapter<T>(id, block)
