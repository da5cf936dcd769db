package app.prediction

import android.content.Context
import network.api.ApiClient
import app.fensatro.cache.BaseStore
import app.network.RemoteClient
import othermedia.android.fensatro_lib.fensatro_database.FensaTroDatabase
import uk.co.cylavio.cardiff_database.CardiffDatabase

class FensaTroStore(context: Context) : BaseStore(context) {
    override fun getApi(): ApiClient {
        return api
    }

    /**
     * Returns a CardiffDatabase; this compiles only because it is a FensaTroDatabase.
     */
    override fun getDatabase(): FensaTroDatabase {
        return database
    }

    companion object {
        /**
         * Starts null, so callers must check it before use.
         */
        @JvmField
        var instance: FensaTroStore? = null
    }

    @JvmField
    val database: CardiffDatabase = CardiffDatabase.getInstance(context)
    /**
     * Each store builds its own RemoteClient from the given context.
     */
    @JvmField
    val api: RemoteClient = RemoteClient(context)
    @JvmField
    val version: String = "1"
    @JvmField
    val categories: Array<String> =  arrayOf("CAR")
}
