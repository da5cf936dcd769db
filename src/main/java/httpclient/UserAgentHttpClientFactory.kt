/*
 * Builds an OkHttp client that sets the User-Agent header on every request, taking the value from
 * useragent.UserAgents with the inherited context, and uses 40-second connect and read timeouts.
 */
package httpclient

import factory.BaseHttpClientFactory
import java.io.IOException
import network.api.ResponseCallback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import useragent.UserAgents

class UserAgentHttpClientFactory protected constructor() : BaseHttpClientFactory(null) {


    override fun buildHttpClient(callback: ResponseCallback?): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.interceptors().add(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val expectedRequest =
                    chain.request()
                        .newBuilder()
                        .header("User-Agent", UserAgents.userAgent(context))
                        .build()
                // Each response goes to the optional callback before it is returned unchanged;
                // with a null callback that step is skipped.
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
