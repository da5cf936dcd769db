package app.feed

import android.content.Context
import app.prediction.ConfigRepositoryHolder
import auth.LoginController

/**
 * Fields are set in declaration order, so building a session also creates the shared
 * ConfigRepositoryHolder and FensaTroProfileRepository when they do not exist yet.
 */
class SessionService(context: Context) : LoginController(context) {
    val authManager = AuthManager.getInstance(context)
    val dataProvider = VideoSessionProvider(context)
    val repository = run {
        if (ConfigRepositoryHolder.instance == null) {
            synchronized(ConfigRepositoryHolder::class.java) {
                if (ConfigRepositoryHolder.instance == null) {
                    ConfigRepositoryHolder.instance = ConfigRepositoryHolder(context)
                }
            }
        }
        ConfigRepositoryHolder.instance
    }
    val profileRepository = run {
        if (FensaTroProfileRepository.instance == null) {
            synchronized(FensaTroProfileRepository::class.java) {
                if (FensaTroProfileRepository.instance == null) {
                    FensaTroProfileRepository.instance = FensaTroProfileRepository(context)
                }
            }
        }
        FensaTroProfileRepository.instance
    }

    companion object {
        @Volatile
        private var instance: SessionService? = null

        // Creates the shared instance if it does not exist yet
        @JvmStatic
        fun initialize(context: Context) {
            instance ?: synchronized(SessionService::class.java) {
                instance ?: SessionService(context).also {
                    instance = it
                }
            }
        }
    }
}
