package app.api

/**
 * How many times a failed request is sent again.
 */
class RetryPolicy {
    @JvmField
    var count = 3
}
