/*
 * Gives access to the process-wide NotificationSubscriptionManager, creating it on first
 * construction of a holder and exposing it as store; the companion instance is only declared here.
 */
package store

import android.content.Context
import push.NotificationSubscriptionManager

class StoreHolder (context: Context) {

    companion object {

        @Volatile
        var instance : StoreHolder? = null

    }

    val store: NotificationSubscriptionManager

    init {
        if (NotificationSubscriptionManager.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized(NotificationSubscriptionManager::class.java) {
                if (NotificationSubscriptionManager.instance == null) {
                    NotificationSubscriptionManager.instance = NotificationSubscriptionManager(context)
                }
            }
        }

        store = NotificationSubscriptionManager.instance!!
    }

}
