/*
 * Opens the fortress SSO page after an auth callback. The URL is built from the configured base
 * URL. With a non-empty access token, host.imageLoader.loadAuthorized inspects the token and
 * TokenInspectObserver reacts to the result. Depending on the result, it starts the link-account
 * flow, opens the URL with the token as a query parameter, or falls back to the bare URL on error.
 * A "not_logged_in" failure starts LoginActivity.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.link.LinkOpener
import app.config.ApiConfig
import app.feed.AuthTokenProvider
import app.more.LinkAccountRunnable
import app.more.LinkCallbacksImpl
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken
import uk.co.fenvirel.singlesignon.LoginActivity
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

/** Opens the fortress SSO URL once an AuthToken is received and sends the user to login when not logged in. */
class SsoTokenCallback(val host: FixtureScreenHolder) : AuthTokenProvider.AuthTokenListener {
    /**
     * A null or empty access token opens the plain SSO URL.
     * Otherwise the token is inspected first.
     */
    override fun onAuthSuccess(authToken: AuthToken) {
        val tempUrl = ApiConfig.INSTANCE.baseUrl() + "fortress/sso/ccf"
        val callbackUrl = tempUrl
        val token = authToken.accessToken
        if (token != null && token.length != 0) {
            val imageLoaderService = host.imageLoader
            // The observer gets the bare URL twice: url is the base for adding the token, and
            // callbackUrl is the fallback that onError opens.
            imageLoaderService.loadAuthorized(token).subscribe(TokenInspectObserver(tempUrl, token, callbackUrl, host))
            // Returning here keeps the bare URL from also being opened while the inspection is
            // pending.
            return
        }
        LinkOpener(host.activity).openLink(callbackUrl)
    }

    override fun onAuthFailure(e: String) {
        // Only this exact error string starts the login screen; any other failure is only logged.
        if (e == "not_logged_in") {
            val intent = Intent(host.activity, LoginActivity::class.java)
            host.activity?.startActivity(intent)
        }
        // Runs for every failure, including the one that starts login.
        Log.d("aaa", "FortressUserDataBs errro  $e")
    }

    /**
     * The token and host constructor parameters become properties through the init block below.
     * callbackUrl is a var because onNext replaces it.
     */
    class TokenInspectObserver(val url: String, token: String?, var callbackUrl: String, host: FixtureScreenHolder) : Observer<Any> {
        @Override
        override fun onSubscribe(d: Disposable) {
        }

        @Override
        override fun onNext(t: Any) {
            val response = t as InspectAuthToken
            // A null or empty extAccTicketing starts the link-account flow and opens no URL.
            if (response.extAccTicketing == null || response.extAccTicketing!!.length == 0) {
                // host.callbacks is cast to LinkCallbacksImpl, so the runnable is queued on that
                // fragment's handler rather than run inline.
                val callbacks = host.callbacks as LinkCallbacksImpl
                callbacks.fragment.handler.post(LinkAccountRunnable(callbacks))
            } else {
                // Example: url "<base>fortress/sso/ccf" with token "abc" becomes
                // "<base>fortress/sso/ccf?token=abc", and the value is encoded by
                // appendQueryParameter.
                val builder: Uri.Builder = Uri.parse(url).buildUpon()
                builder.appendQueryParameter("token", token)
                callbackUrl = builder.build().toString()
                LinkOpener(host.activity).openLink(callbackUrl)
            }
        }

        @Override
        override fun onError(e: Throwable) {
            // onNext is the only place callbackUrl changes, so an error opens the bare SSO URL.
            LinkOpener(host.activity).openLink(callbackUrl)
        }

        @Override
        override fun onComplete() {
        }

        val token: String?
        val host: FixtureScreenHolder

        init {
            this.token = token
            this.host = host
        }
    }
}
