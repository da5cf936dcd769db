package app.prediction

import android.content.Context

import app.fensatro.cache.AccountRepository

import app.feed.AuthTokenProvider

import uk.co.cylavio.cardiff_database.CardiffDatabase

class TicketRepository(context: Context) : AccountRepository(context){
    val database: CardiffDatabase = CardiffDatabase.getInstance(context)
    val head: SsoRepository = SsoRepository.getInstance(context)
    val userSession: AuthTokenProvider

    /**
     * Double-checked creation, so AuthTokenProvider is built at most once. The inner check repeats
     * because another thread may have set it while this one waited for the lock.
     */
    init {
        if (AuthTokenProvider.instance == null) {
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(context)
                }
            }
        }
        userSession = AuthTokenProvider.instance
    }

    companion object {
        @JvmField
        var instance: TicketRepository? = null
    }
}
