/*
 * Rebuilds each outgoing request with an added User-Agent header built from settings, carrying
 * over url, method, body and tags, then passes it down the chain.
 */
package net.jalvovia

import httpclient.Interceptor
import httpclient.Request2
import httpclient.Response
import httpchain.Chain
import agents.UserAgents
import collections.EmptyMap
import collections.MapUtils

import java.util.Collections
import java.util.LinkedHashMap

class UserAgentInterceptor(@JvmField val settings: AppSettings) : Interceptor {
    override fun intercept(chain: Chain): Response {
        val request = chain.request
        val method = request.method
        val body = request.body
        var tags = request.tags
        if (tags.isEmpty()) {
            tags = LinkedHashMap()
        } else {
            tags = MapUtils.toMutableMap(tags)
        }

        val headerBuilder = request.headers.newBuilder()

        val userAgent = UserAgents.build(settings.userAgentInfo)

        headerBuilder.add("User-Agent", userAgent)

        // A request without a url throws here instead of being forwarded.
        val url = request.url ?: throw IllegalStateException("url == null")
        val headers = headerBuilder.build()

        // Empty tags share EmptyMap.INSTANCE; otherwise an unmodifiable copy keeps later changes
        // to tags out of the new request.
        val immutableTags = if (tags.isEmpty()) {
            EmptyMap.INSTANCE
        } else {
            Collections.unmodifiableMap(LinkedHashMap(tags))
        }

        return chain.proceed(Request2(url, method, headers, body, immutableTags))
    }
}
