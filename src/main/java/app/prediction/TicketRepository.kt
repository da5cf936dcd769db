/*
 * Gathers what ticket requests need: the shared database, the AuthTokenRepository instance, a
 * shared AuthTokenProvider, and the base URL for a ticket's wallet pass.
 */
package app.prediction

import android.content.Context

import app.fensatro.cache.TicketsCache

import app.config.ApiConfig
import app.feed.AuthTokenProvider

import uk.co.cylavio.cardiff_database.CardiffDatabase

class TicketRepository(context: Context) : TicketsCache(context){
    val database: CardiffDatabase = CardiffDatabase.getDatabase(context)
    val head: AuthTokenRepository = AuthTokenRepository.getInstance(context)
    val userSession: AuthTokenProvider

    /** The wallet pass of a ticket lies under this URL, followed by the ticket id. */
    val baseUrl: String = ApiConfig.load(context).apiUrl + "api/v2/tickets/"

    init {
        if (AuthTokenProvider.instance == null) {
            // The null check is repeated inside the lock on the AuthTokenProvider class. A thread
            // that waited for the lock therefore reuses a provider another thread has just
            // created.
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(context)
                }
            }
        }
        // The block above sets the instance, which the non-null assertion relies on.
        userSession = AuthTokenProvider.instance!!
    }

    companion object {
        @JvmField
        var instance: TicketRepository? = null
    }
}
