package app.auth

import app.callbacks.ConsumerAdapter

/** [ConsumerAdapter] under the name the account and poll callers import. */
class ErrorConsumerAdapter2<T>(id: Int, block: (T) -> Unit) : ConsumerAdapter<T>(id, block)
