package app.auth

import android.content.Context
import app.prediction.ServiceRepository
import app.tasks.BackgroundTaskManager
import tokens.TokenProvider

/**
 * The signed-in user's side of push: the messaging token of this install ([remoteSource]) and the
 * club API client the notification preferences are posted with. A running request's key stays in
 * pendingTasks until it ends.
 */
open class UserSession(val context: Context) : BackgroundTaskManager(context) {

    val remoteSource = TokenProvider(context.applicationContext)

    val repository: ServiceRepository = ServiceRepository.instance
        ?: synchronized(ServiceRepository::class.java) {
            ServiceRepository.instance ?: ServiceRepository(context).also { ServiceRepository.instance = it }
        }

    fun hasPendingRequest(key: String): Boolean = synchronized(lock) { pendingTasks.contains(key) }

    companion object {
        @JvmField
        var instance: UserSession? = null
    }
}
