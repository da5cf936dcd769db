/*
 * Supplies a Retrofit StreamingApi service whose OkHttp client sets the User-Agent header from
 * UserAgents on every request and uses 40-second connect and read timeouts. createService builds
 * that client without a response callback and pairs it with a Gson converter and the inherited
 * baseUrl.
 */
package httpclient

import android.content.Context
import app.config.ApiConfig
import java.io.IOException
import network.api.ApiClient
import network.api.ResponseCallback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import util.UserAgents

class BrivolixHttpClientFactory(context: Context) :
    ApiClient(
        context,
        ApiConfig.load(context).hostUrl("https://club-media.example/")
    ) {

    override fun createService(callback: ResponseCallback?): Any =
        buildRetrofit(
            createGson(),
            buildHttpClient(null),
            baseUrl
        ).create(
            StreamingApi::class.java
        )

    override fun buildHttpClient(callback: ResponseCallback?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // header() replaces any User-Agent value already on the request. The response is handed to
        // the callback when one is given and is returned unchanged.
        builder.interceptors().add(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val expectedRequest =
                    chain.request()
                        .newBuilder()
                        .header("User-Agent", UserAgents.getUserAgent(context))
                        .build()
                val response = chain.proceed(expectedRequest)
                //handle headers or status codes here
                callback?.onResponse(response)

                return response
            }
        })
        builder.connectTimeout(40, java.util.concurrent.TimeUnit.SECONDS)
        builder.readTimeout(40, java.util.concurrent.TimeUnit.SECONDS)
        return builder.build()
    }
}
