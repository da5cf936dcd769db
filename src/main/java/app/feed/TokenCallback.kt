/*
 * Bridges a string callback to a String emitter that yields a payment URL for one ticket.
 * onSuccess ends the stream with an error carrying its argument. onFailure uses its argument as a
 * bearer token, requests baseUrl plus ticketId through ContentSubscriber on the io scheduler, and
 * relays results on the main thread.
 */
package app.feed

import app.auth.Callbacks
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import app.prediction.ContentSubscriber
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class TokenCallback(
    private val ticketCache: TicketCache,
    private val ticketId: String,
    private val emitter: ObservableEmitter<String>
) : Callbacks.StringCallback {

    override fun onSuccess(url: String) {
        // The code ("not_logged_in", "generic_error") ends the stream as an error.
        emitter.onError(Throwable(url))
    }

    override fun onFailure(secret: String) {
        val authHeader = "Bearer $secret"
        val prefsMap = ticketCache.database
        // With no database on the cache, nothing is requested and the emitter receives no events.
        if (prefsMap != null) {
            val url = prefsMap.baseUrl + ticketId
            val lazy = Observable.create(
                ContentSubscriber(prefsMap, url, authHeader, ticketId)
            )
            val ioSched = Schedulers.io()
            val obs = lazy.subscribeOn(ioSched).observeOn(AndroidSchedulers.mainThread())

            val onUrl = Consumer<String> { PayUrlListener(emitter).invoke(it) }
            val onTokenError = Consumer<Throwable> { TokenErrorHandler(emitter).invoke(it) }
            val onTokenComplete = EmitterCompletion(emitter, 1)
            obs.subscribe(onUrl, onTokenError, onTokenComplete)
        }
    }

    internal class PayUrlListener(
        private val emitter: ObservableEmitter<String>
    ) : Function1<String, Unit> {
        override fun invoke(url: String) {
            // Only values with this fixed prefix are emitted and complete the stream; any other
            // value is dropped, leaving completion to the source.
            if (url.startsWith("https://www.android.com/payapp/")) {
                emitter.onNext(url)
                emitter.onComplete()
            }
        }
    }

    internal class TokenErrorHandler(
        private val emitter: ObservableEmitter<String>
    ) : Function1<Throwable, Unit> {
        /**
         * Passes the source's error straight to the emitter.
         */
        override fun invoke(t: Throwable) {
            emitter.onError(t)
        }
    }
}
