package app.auth

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Marks the notification preferences post as running while its request is under way. */
class NotificationCallback(private val owner: UserSession) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        synchronized(owner.lock) { owner.pendingTasks.add("submitNotificationPreferences") }
    }
}
