package api

import analytics3.AppConfig
import analytics3.BuildType
import android.content.Context
import app.config.ApiConfig
import app.network.gson.GsonConverterFactory
import calladapter.PagedCallAdapterFactory
import calladapter.TaskListener
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import prefs.PrefsStore
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiClient(@JvmField val context: Context) {
    @JvmField val clientId = ""
    @JvmField val clientSecret = ""

    /**
     * The Push environment's URL where the testing options give one; else debug builds use the dev
     * host and every other build type uses the production host.
     */
    @JvmField val baseUrl = ApiConfig.load(context).run { getPushUrl().ifEmpty { hostUrl(if (AppConfig.buildType == BuildType.Debug) {
        "https://apidev.sample-host.example/"
    } else {
        "https://api.sample-host.example/"
    }) } }

    /**
     * The device id the push backend gave at the last registration, "none" before any.
     */
    fun getDeviceId(listener: TaskListener?): String {
        val store = PrefsStore(context)
        val stored = store.preferences.getString(store.keyFor("dvId"), null) ?: return "none"
        return String(PrefsStore.decrypt(store.decryptCipher, android.util.Base64.decode(stored, android.util.Base64.NO_WRAP)), Charsets.UTF_8)
    }

    fun getService(profile: TaskListener?): PushService {
        val gsonBuilder = GsonBuilder()
        // Only fields marked with @Expose are read or written; a field without it is skipped
        // silently.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation()
        // Field names map to snake_case keys, e.g. clientId becomes client_id.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gsonBuilder.create()

        // The signature is computed once per created service and passed to AuthInterceptor
        // together with profile.
        val signatureHead = Credentials.basic(clientId, clientSecret)

        val httpClient = OkHttpClient.Builder()
        httpClient.interceptors().add(AuthInterceptor(this, signatureHead, profile))
        // Connect and read each get 40 seconds.
        httpClient.connectTimeout(40, TimeUnit.SECONDS)
        httpClient.readTimeout(40, TimeUnit.SECONDS)
        // Debug builds log full request and response bodies
        if (AppConfig.buildType == BuildType.Debug) {
            val logginInterceptor = HttpLoggingInterceptor()
            logginInterceptor.level = HttpLoggingInterceptor.Level.BODY
            httpClient.interceptors().add(logginInterceptor)
        }

        val client = httpClient.build()

        val builder = Retrofit.Builder()
        // An empty body reads as null, so this converter comes before Gson.
        builder.addConverterFactory(PagedCallAdapterFactory())
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.baseUrl(baseUrl)
        builder.client(client)
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        return builder.build().create(PushService::class.java)
    }
}
