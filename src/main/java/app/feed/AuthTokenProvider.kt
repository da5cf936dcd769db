/*
 * Gets the user's access token from the session and answers a string callback. When logged in it
 * starts two independent streams: if the session's first login status is not LOGIN_OK, onSuccess
 * gets an error string; the first valid or refresh-expired token state, delayed by 200 ms, sends
 * the access token to onFailure or an error string to onSuccess. When logged out it answers
 * onSuccess with a not-logged-in string at once.
 */
package app.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.auth.AuthSession
import app.auth.Callbacks
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken
import java.util.concurrent.TimeUnit
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions

class AuthTokenProvider (ctx:Context?): Callbacks() {
    /**
     * Shared instance, created and stored by the repositories that need a token.
     */
    companion object{
        @JvmField
        var instance: AuthTokenProvider? = null
    }

    interface AuthTokenListener{
        fun onAuthSuccess(token:AuthToken)
        fun onAuthFailure(reason:String)
    }
   val userSession=AuthManager.obtain(ctx)
    @SuppressLint("CheckResult")
    fun fetchAuthToken(listener:Callbacks.StringCallback) {
        if (userSession.isLoggedIn()) {

            userSession.loginStateSubject.subscribeOn(Schedulers.io()).firstElement()
                .observeOn(Schedulers.computation())
                .subscribe({ loginStatus ->
                    if(loginStatus!=AuthSession.LoginResult2.LOGIN_OK){
                        listener.onSuccess("generic_error not logged in")
                    }
                }, { e -> Log.d("aaa", "login  error" + e?.message) })

            // one answer a request: the token state stream stays open, and a later check would answer again
            userSession.validateToken()
                .filter { it == AuthSession.TokenState.TOKEN_VALID || it == AuthSession.TokenState.TOKEN_REFRESH_EXPIRED }
                .take(1).subscribeOn(Schedulers.io()).delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(CallbackObserver<AuthSession.TokenState>(
                    {
                        // Only the valid and refresh-expired states pass the filter above.
                        when (it) {
                            AuthSession.TokenState.TOKEN_VALID ->{


                                // The valid case depends on the session holding a token with a
                                // non-null access token, or !! throws.
                                listener.onFailure(
                                    userSession.authToken!!.accessToken!!
                                )
                            }
                            AuthSession.TokenState.TOKEN_REFRESH_EXPIRED -> listener.onSuccess(
                                "generic_error"
                            )
                            else -> {
                            }
                        }
                    }, {
                        // A failing token stream is answered with the generic error string on
                        // onSuccess.
                        listener.onSuccess("generic_error")
                    },
                    Functions.EMPTY_ACTION
                ))
        } else {
          listener.onSuccess("not_logged_in")
        }
    }
}
