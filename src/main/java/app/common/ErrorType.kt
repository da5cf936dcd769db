package app.common

/**
 * Kinds of request failure, with the message they report and the HTTP code.
 */
class ErrorType(@JvmField var message: String, @JvmField val code: Int) {
    val description: String
        get() = message

    companion object {
        @JvmField val NETWORK = ErrorType("network_error", 0)
        @JvmField val REQUEST_FAILED = ErrorType("request_failed", 0)
        @JvmField val NOT_FOUND = ErrorType("Not Found", 404)
        @JvmField val BAD_REQUEST = ErrorType("Bad Request", 400)
    }
}
