package app.api

/**
 * A JSON request for HttpClient.send: method, url, headers, body and the listener told of errors.
 */
class ApiRequest(@JvmField val config: Config) : ApiCall {

    fun interface OnErrorListener {
        fun onError(error: ApiError)
    }

    class Config(
        @JvmField val method: String,
        @JvmField val url: String,
        @JvmField val headers: Map<String, String> = emptyMap(),
        @JvmField val body: Any? = null,
        @JvmField val onErrorListener: OnErrorListener? = null
    )
}
