package app.feed

import android.content.Context
import app.fensatro.cache.Connectivity
import httpclient.BrivolixHttpClientFactory
import httpclient.StreamingApi
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch

/**
 * The video platform's play session for one entry, asked for with the signed-in user's access
 * token; its status says why there is none. Called off the main thread (LoginController).
 */
class VideoSessionProvider(private val context: Context) {

    /** The video platform's listing of one entry, with the entitlements it needs. */
    fun searchEntry(entryId: String): VideoSearch =
        (BrivolixHttpClientFactory(context).createService(null) as StreamingApi).search("entryId:($entryId)").blockingFirst()

    fun getSessionId(accessToken: String, contentId: String): KSession? = verifySignIn(accessToken, contentId)

    /** Offline, fails with "not_connected", as the app's repositories do. */
    fun verifySignIn(accessToken: String, contentId: String): KSession? =
        if (!Connectivity.isConnected(context)) throw Throwable("not_connected") else (BrivolixHttpClientFactory(context).createService(null) as StreamingApi)
            .getSession("Bearer $accessToken", contentId).blockingFirst()
}
