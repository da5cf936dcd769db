package httpclient

import io.reactivex.Observable
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The video platform's sections feed (Club TV).
 */
interface StreamingApi {
    @GET("video/sections")
    fun getStreams(): Observable<VideoSectionFeed>

    /** A play session for the entry; its Status says why there is none. */
    @GET("video/session")
    fun getSession(@Header("Authorization") authorization: String, @Query("entryId") entryId: String): Observable<KSession>

    /** Entries matching the query, e.g. entryId:(id). */
    @GET("video/search")
    fun search(@Query("query") query: String): Observable<VideoSearch>
}
