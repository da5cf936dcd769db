/*
 * Connects OkHttp's cookie jar to the process-wide java.net CookieManager store. Cookies from a
 * response are converted to HttpCookie and added under the response URL's URI. For a request, the
 * stored cookies matching its URI are converted back to OkHttp cookies. If the default
 * CookieHandler is not a CookieManager, saving does nothing and loading returns an empty list.
 * Conversion in both directions carries the name, value, domain, a path starting with "/", and the
 * secure and httpOnly flags.
 */
package app.cookies

import android.text.TextUtils
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.util.ArrayList
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object CookieStoreBridge : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (url != null && cookies.isNotEmpty()) {
            val store = (CookieHandler.getDefault() as? CookieManager)?.cookieStore
            if (store != null) {
                cookies.forEach { cookie ->
                    val value = cookie.value
                    val name = cookie.name
                    // Cookies with an empty name or domain are dropped.
                    if (!TextUtils.isEmpty(name)) {
                        val domain = cookie.domain
                        if (!TextUtils.isEmpty(domain)) {
                            val httpCookie = HttpCookie(name, value)
                            httpCookie.domain = domain
                            val path = cookie.path
                            // A path that does not start with "/" is left off, so the HttpCookie
                            // gets no path from this cookie.
                            if (path != null && path.startsWith("/")) {
                                httpCookie.path = path
                            }
                            httpCookie.secure = cookie.secure
                            httpCookie.isHttpOnly = cookie.httpOnly
                            if (cookie.persistent) {
                                val now = System.currentTimeMillis()
                                // The remaining lifetime is rounded up to whole seconds. For
                                // example, an expiry 1500 ms from now gives (1500 + 999) / 1000 =
                                // 2, and an expiry already passed gives 0.
                                httpCookie.maxAge = if (cookie.expiresAt <= now) 0L else (cookie.expiresAt - now + 999) / 1000
                            }
                            store.add(url.toUri(), httpCookie)
                        }
                    }
                }
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        if (url == null) return emptyList()
        val store = (CookieHandler.getDefault() as? CookieManager)?.cookieStore
        val cookies = store?.get(url.toUri())
        return if (cookies.isNullOrEmpty()) emptyList() else mapCookies(cookies)
    }

    private fun mapCookies(cookies: List<HttpCookie>): List<Cookie> {
        val nullArr = ArrayList<Cookie>()
        cookies.forEach { cookie ->
            val name = cookie.name
            val value = cookie.value
            val domain = cookie.domain
            val path = cookie.path
            // Unlike saving, this step also skips a cookie whose value is empty.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(domain)) {
                val builder = Cookie.Builder()
                builder.name(name)
                builder.value(value)
                builder.domain(domain)
                // Cookie.Builder.path only accepts paths beginning with "/", so any other path is
                // left to the builder's default.
                if (path != null && path.startsWith("/")) {
                    builder.path(path)
                }
                if (cookie.secure) builder.secure()
                if (cookie.isHttpOnly) builder.httpOnly()
                nullArr.add(builder.build())
            }
        }
        return nullArr
    }
}
