package api

import calladapter.TaskListener
import okhttp3.Interceptor
import okhttp3.Response
import util.UserAgents

/**
 * Sets the User-Agent, and the client's Authorization when it has an id and secret; tells the
 * listener when the answer is in.
 */
class AuthInterceptor(val client: ApiClient, val authorization: String, val listener: TaskListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("User-Agent", UserAgents.getUserAgent(client.context))
        if (client.clientId.isNotEmpty() && client.clientSecret.isNotEmpty()) {
            builder.header("Authorization", authorization)
        }
        val response = chain.proceed(builder.build())
        listener?.onFinished()
        return response
    }
}
