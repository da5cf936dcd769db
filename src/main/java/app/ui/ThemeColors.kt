/*
 * Turns a fixed set of color resources into ints once, from the given Context. The nested
 * LoadingWebViewClient hides a loading view when a page finishes or an error is reported. It also
 * sends every link the WebView would follow to an outside ACTION_VIEW activity. The two classes
 * share nothing but the nesting.
 */
package app.ui

import android.content.Context
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import uk.co.tribehive.fli.cardiff.R

class ThemeColors(val context: Context) {
    /**
     * Colors are resolved at construction, so later resource or configuration changes are not
     * reflected. White backs background, tint, icon and divider.
     */
    val backgroundColor: Int = ContextCompat.getColor(context, R.color.white)
    val primaryColor: Int = ContextCompat.getColor(context, R.color.cardiff_blue)
    val tintColor: Int = ContextCompat.getColor(context, R.color.white)
    val highlightColor: Int = ContextCompat.getColor(context, R.color.highlighted)
    val buttonIconColor: Int = ContextCompat.getColor(context, R.color.blue_new)
    val iconColor: Int = ContextCompat.getColor(context, R.color.white)
    val titleColor: Int = ContextCompat.getColor(context, R.color.cardiff_dark_grey)
    val cellDividerColor: Int = ContextCompat.getColor(context, R.color.white)
    val secondaryTextColor: Int = ContextCompat.getColor(context, R.color.cardiff_dark_grey)

    /**
     * Nothing here makes loadingView visible again, so after the first finish or error it stays
     * hidden for later loads.
     */
    class LoadingWebViewClient(val loadingView: View) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadingView.visibility = View.GONE
        }

        // This request-based overload is only called on API 23 and up. It fires for failed
        // subresources too, so any failed resource hides the loading view.
        @RequiresApi(api = 23)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            loadingView.visibility = View.GONE
        }

        // HTTP error responses hide the view before the default handling runs.
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            loadingView.visibility = View.GONE
            super.onReceivedHttpError(view, request, errorResponse)
        }

        // Returning true stops the WebView from loading the link; it opens outside the app.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            try {
                // With no app to handle the URL, the exception is swallowed. The method still
                // returns true, so the link is dropped.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
    }
}
