package app.prediction

    /**
     * Success handler for the tickets request built in ContentSubscriber.
     */
    object ResponseIgnorer : (a7.i0_2) -> Unit {
        // The response body is not needed.
        override fun invoke(body: a7.i0_2) {
        }
    }
