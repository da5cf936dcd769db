package app.api

/**
 * What a failed request tells its error listener.
 */
class ApiError {
    @JvmField
    var message: String? = null
}
