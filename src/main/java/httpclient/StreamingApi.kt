package httpclient

import io.reactivex.Observable
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed
import retrofit2.http.GET

/**
 * The video platform's sections feed (Club TV).
 */
interface StreamingApi {
    @GET("video/sections")
    fun getStreams(): Observable<VideoSectionFeed>
}
