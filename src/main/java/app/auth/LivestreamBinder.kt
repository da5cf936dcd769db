package app.auth

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

/** The preferences post answered: it is no longer running, and the answer goes to the observer. */
class LivestreamBinder(
    private val owner: UserSession,
    private val observer: ObservableEmitter<ResponseBody>
) : Consumer<ResponseBody> {
    override fun accept(body: ResponseBody) {
        synchronized(owner.lock) { owner.pendingTasks.remove("submitNotificationPreferences") }
        observer.onNext(body)
    }
}
