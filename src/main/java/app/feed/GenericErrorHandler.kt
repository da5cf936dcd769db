package app.feed

/**
 * Reports a generic error to the callback when the request fails.
 */
class GenericErrorHandler(
    private val callback: AuthTokenProvider.AuthTokenListener
) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        // The throwable's details are dropped; callers only receive the fixed error key.
        callback.onAuthFailure("generic_error")
    }
}
