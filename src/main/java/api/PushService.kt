/*
 * A Retrofit interface whose Observables each send their POST when subscribed.
 */
package api

import app.device.TimedEvent
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The push backend: device registration and notification events.
 */
interface PushService {
    @POST("devices/register")
    fun registerDevice(@Header("App-Key") appKey: String, @Body body: JsonObject): Observable<TimedEvent>

    /**
     * The name fills the path. JvmSuppressWildcards keeps the map's value type free of a wildcard
     * in the signature Retrofit reads.
     */
    @POST("events/{name}")
    fun sendEvent(@Path("name") name: String, @Body data: Map<String, @JvmSuppressWildcards Any?>): Observable<ResponseBody>
}
