package app.auth

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action
import okhttp3.ResponseBody

/** Ends the observer's stream when the preferences post completes. */
class NativePrefixPreferenceBridge(private val observer: ObservableEmitter<ResponseBody>) : Action {
    override fun run() {
        observer.onComplete()
    }
}
