package com.adyen.threeds2.internal.result

import com.adyen.threeds2.internal.result.models.TransactionIdentifiers

/**
 * Represents the completion (either success or failure) of an operation.
 */
sealed interface Result<out T> {

    /**
     * Returns the value if the result is a success and throws exception otherwise.
     */
    fun getOrThrow(): T {
        // Exhaustive without else since the interface is sealed.
        return when (this) {
            is Success -> value
            is Failure -> throw cause
        }
    }

    data class Success<T>(val value: T) : Result<T>

    /**
     * As Result<Nothing>, one Failure fits any Result<T> through the out variance.
     */
    data class Failure(
        val resultCode: ResultCode,

        val cause: Throwable,

        val messageField: MessageField = MessageField.NONE,

        val transactionIdentifiers: TransactionIdentifiers = TransactionIdentifiers(),
    ) : Result<Nothing>
}
