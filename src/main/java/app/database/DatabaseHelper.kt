package app.database

import android.content.Context
import app.fensatro.cache.FeedRepository
import app.icons.CrestUrlBuilder
import app.config.ApiConfig
import app.environment.BaseEnvironment.EnvironmentType
import app.prediction.FensaTroStore as FeedStore

/** Binds the shared [FeedStore] to the base URL of the configured environment. */
class DatabaseHelper(context: Context) : CrestUrlBuilder(context, selectBaseUrl()) {

    @JvmField
    val database: FeedStore

    init {
        // Creates the shared store once, with double-checked locking
        if (FeedStore.instance == null) {
            // Only one thread creates the store; the second null check stops a thread that waited
            // on the lock from replacing it.
            synchronized(FeedStore::class.java) {
                if (FeedStore.instance == null) {
                    FeedStore.instance = FeedStore(context)
                }
            }
        }
        // Every helper shares this one store, whichever thread created it.
        database = FeedStore.instance!!
    }

    override fun config(): FeedRepository {
        return database
    }

    private companion object {
        /**
         * Picks the base URL for the configured environment.
         */
        private fun selectBaseUrl(): String {
            val config = ApiConfig.INSTANCE
            return when (config.iconEnvironmentType) {
                // Only Development uses the development API host; every other environment uses the
                // API URL in use, so a Custom API environment serves the icons too.
                EnvironmentType.Development -> config.developmentApiUrl()
                else -> config.getApiUrl()
            }
        }
    }
}
