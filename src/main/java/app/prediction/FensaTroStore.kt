package app.prediction

import android.content.Context
import network.api.ApiClient
import app.fensatro.cache.FeedRepository
import network.api2.Client
import othermedia.android.fensatro_lib.fensatro_database.FensaTroDatabase
import uk.co.cylavio.cardiff_database.CardiffDatabase

class FensaTroStore(context: Context) : FeedRepository(context) {
    override val networkClient: ApiClient
        get() = api

    companion object {
        /**
         * Starts null, so callers must check it before use.
         */
        @JvmField
        var instance: FensaTroStore? = null
    }

    /** A CardiffDatabase, which is a FensaTroDatabase. */
    override val database: CardiffDatabase = CardiffDatabase.getDatabase(context)
    /**
     * Each store builds its own Client from the given context.
     */
    @JvmField
    val api: Client = Client(context)
    @JvmField
    val version: String = "1"
    @JvmField
    val categories: Array<String> =  arrayOf("CAR")
}
