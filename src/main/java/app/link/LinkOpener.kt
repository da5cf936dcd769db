/*
 * Rewrites a URL's query with override parameters, then hands it to the presenter from getConfig
 * when its host is in that presenter's items, or else to an ACTION_VIEW intent. Subclasses supply
 * the presenter and the parameters by overriding the two open hooks.
 */
package app.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.callbacks.ContentPresenter
import java.net.URL

open class LinkOpener(
    val context: Context?
) {
    open fun getConfig(): ContentPresenter? = null
    open fun getExtraParams(): List<Pair<String, String>>? = null

    fun buildUrl(url: String?): String {
        val scheme = url?.startsWith("https://")
        val uri = Uri.parse(url)

        val newUri = uri.buildUpon().clearQuery()
        // Existing parameters with these names are dropped so each override appears once, e.g.
        // "a=1&b=2" with ("b","9") becomes "a=1&b=9".
        val extraParams = getExtraParams()?.map { it.first }?.toSet() ?: emptySet()
        // Add the original query parameters back, except those replaced by the extra params
        for (existingParam in uri.queryParameterNames) {
            if (!extraParams.contains(existingParam)) {
                // Only the first value of a repeated parameter is kept.
                newUri.appendQueryParameter(existingParam, uri.getQueryParameter(existingParam))
            }
        }
        // Append the extra param
        getExtraParams()?.forEach { param ->
            newUri.appendQueryParameter(param.first, param.second)
        }

        return newUri.build().toString()
    }

    /**
     * Opens a link, handing it to the config's callback when its domain is allowed,
     * otherwise to an external browser
     */
    fun openLink(url: String) {
        val finalUrl = buildUrl(url)
        Log.d("aaa", "open Link AAAAAAA: $url")
        if (getConfig() != null) {
            val config = getConfig()
            var matched = false
            if (config != null) {
                val allowedDomains = config.items ?: emptyList()
                val domain = try {
                    val host = URL(finalUrl).host
                    if (host.startsWith("www.")) host.substring(4) else host
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                matched = allowedDomains.contains(domain)
            }

            if (matched) {
                getConfig()?.let { current ->
                    current.refresh()
                    current.callback?.onMessage(finalUrl)
                }
                return
            }
        }

        launchView(finalUrl)
    }

    /**
     * Open links with an external browser
     */
    fun launchView(url: String) {
        // Links that are not https, or that arrive with no context, are not opened.
        if (context != null && url.startsWith("https://")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }
}
