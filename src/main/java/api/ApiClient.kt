package api

import analytics3.AppConfig
import analytics3.BuildType
import android.content.Context
import app.cache.PackedArrayReader
import app.push3.PushConfig
import calladapter.PagedCallAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import http.HttpClient
import http.SignatureHelper
import java.util.concurrent.TimeUnit
import logging.LoggingInterceptor
import mc.b0_2
import app.network.gson.a_2
import rxadapter.RxAdapterFactory

class ApiClient(@JvmField val context: Context) : PackedArrayReader() {
    @JvmField val clientId = ""
    @JvmField val clientSecret = ""

    /**
     * Debug builds use the dev host; every other build type uses the production host.
     */
    @JvmField val baseUrl = if (AppConfig.buildType == BuildType.Debug) {
        "https://apidev.sample-host.example/"
    } else {
        "https://api.sample-host.example/"
    }

    fun createService(profile: PushConfig.Options): TimedEvent {
        val gsonBuilder = GsonBuilder()
        // Only fields marked with @Expose are read or written; a field without it is skipped
        // silently.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        // Field names map to snake_case keys, e.g. clientId becomes client_id.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gsonBuilder.create()

        // The signature is computed once per created service and passed to AuthInterceptor
        // together with profile.
        val signatureHead = SignatureHelper.sign(clientId, clientSecret)

        val httpClient = HttpClient.Builder()
        httpClient.interceptors.add(AuthInterceptor(this, signatureHead, profile))
        // Connect and read each get 40 seconds.
        httpClient.connectTimeout(40, TimeUnit.SECONDS)
        httpClient.readTimeout(40, TimeUnit.SECONDS)
        // Debug builds log full request and response bodies
        if (AppConfig.buildType == BuildType.Debug) {
            val logginInterceptor = LoggingInterceptor()
            logginInterceptor.level = LoggingInterceptor.LogLevel.BODY
            httpClient.interceptors.add(logginInterceptor)
        }

        val client = HttpClient(httpClient)

        val builder = b0_2.b()
        builder.d.add(a_2.c(gson))
        builder.d.add(PagedCallAdapterFactory())
        builder.b(baseUrl)
        builder.b = client
        builder.a(RxAdapterFactory())

        return builder.c().b(TimedEvent::class.java)
    }
}
