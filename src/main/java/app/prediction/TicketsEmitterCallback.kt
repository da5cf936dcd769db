package app.prediction

import io.reactivex.ObservableEmitter
import network.api.ResponseCallback
import okhttp3.Response

/**
 * Emits the Location a response redirects to, the ticket's wallet link, and ends the stream
 * there: the link's own page is not the app's to load.
 */
class TicketsEmitterCallback(val emitter: ObservableEmitter<String>) : ResponseCallback {
    override fun onResponse(response: Response) {
        val location = response.header("Location")
        if (location != null && !emitter.isDisposed) {
            emitter.onNext(location)
            emitter.onComplete()
        }
    }
}
