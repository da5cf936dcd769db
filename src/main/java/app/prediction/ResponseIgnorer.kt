package app.prediction

    /**
     * Success handler for the tickets request built in ContentSubscriber.
     */
    object ResponseIgnorer : (okhttp3.ResponseBody) -> Unit {
        // The response body is not needed.
        override fun invoke(body: okhttp3.ResponseBody) {
        }
    }
