package app.auth

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

/** The preferences post failed: it is no longer running, and the error goes to the observer. */
class SubmitFailureHandler(
    private val owner: UserSession,
    private val observer: ObservableEmitter<ResponseBody>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        synchronized(owner.lock) { owner.pendingTasks.remove("submitNotificationPreferences") }
        observer.onError(error)
    }
}
