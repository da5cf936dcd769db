/*
 * Checks content access and performs sign-in, reporting through LoginCallback either a session
 * string or an integer mode, always on the Android main thread. Both methods cast this instance to
 * SessionService for its auth manager and data provider, so only subclasses implementing it can
 * call them. verifyAccess waits for a valid token, then fetches a session or falls back to login,
 * which maps the server's sign-in status to a mode.
 */
package auth

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Maybe
import app.auth.AuthSession
import othermedia.android.fensatro_lib.fensatro_database.entities.multipleSupportSso.entities.AuthToken as MultipleSupportAuthToken
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken
import othermedia.android.fensatro_lib.fensatro_database.entities.sso_otm.AuthToken as OtmAuthToken
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession
import app.feed.SessionService
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

open class LoginController(context: Context) {

    val enabled = true

    /**
     * Modes: 0 to 4 mirror the server status (0 also for a non-OK login state), 5 for errors, 6
     * when not connected, 11 for an unrecognised status.
     */
    interface LoginCallback {
        fun onResult(mode: Int)
        fun onSuccess(data: String?)
    }

    @SuppressLint("CheckResult")
    fun verifyAccess(function: Int, contentId: String, callback: LoginCallback) {
        val authManager = (this as SessionService).authManager!!
        // This subscription and the token check below run independently. Any status other than
        // LOGIN_OK reports mode 0, and errors on this stream are ignored.
        // Each takes its first state only (the token check passes over a refresh in progress):
        // both subjects replay their last one and go on emitting.
        authManager.loginStateSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe({ loginStatus: AuthSession.LoginResult2 ->
            if (loginStatus != AuthSession.LoginResult2.LOGIN_OK) {
                callback.onResult(0)
            }

        }, { throwable: Throwable -> })
        // Only a valid or refresh-expired token passes the filter; a refresh-expired first state
        // reaches the subscriber but produces no callback at all, and a stream error reports mode
        // 5.
        authManager.validateToken()
            .filter { it == AuthSession.TokenState.TOKEN_VALID || it == AuthSession.TokenState.TOKEN_REFRESH_EXPIRED }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe({ tokenStatus: AuthSession.TokenState ->
            if (tokenStatus == AuthSession.TokenState.TOKEN_VALID) {
                // The field read depends on the token class; an unknown class or a null sso access
                // token gives an empty string.
                val accessToken = when (val token = (this as SessionService).authManager!!.authToken) {
                    is AuthToken -> token.accessToken ?: ""
                    is OtmAuthToken -> token.access_token_brivolix
                    is MultipleSupportAuthToken -> token.access_token_brivolix
                    else -> ""
                }
                if (function == 4) {
                    val dataProvider = (this as SessionService).dataProvider!!
                    val sessionRequest = Maybe.fromCallable { dataProvider.getSessionId(accessToken, contentId) }
                    sessionRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ p: KSession? ->
                                val ks = p?.ks
                                // A null session or a null or empty ks counts as a failed lookup,
                                // like an error, and falls back to login with the access token and
                                // content id as its two arguments.
                                if (p == null || ks == null || ks.isEmpty()) {
                                    login(accessToken, contentId, callback)
                                } else {
                                    callback.onSuccess(ks)
                                }
                            }, {
                                login(accessToken, contentId, callback)
                            })
                } else {
                    login(accessToken, contentId, callback)
                }


            }
        }, {
            callback.onResult(5)
        }
        )

    }

    /**
     * A null session from verifySignIn produces no callback.
     */
    @SuppressLint("CheckResult")
    fun login(email: String, password: String, callback: LoginCallback) {
        val dataProvider = (this as SessionService).dataProvider!!
        val signInRequest = Maybe.fromCallable { dataProvider.verifySignIn(email, password) }
        signInRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { session: KSession? ->
                    if (session != null) {
                        val status: Int? = session.status
                        // -1 delivers kSession only when it is non-null; any other value outside 0
                        // to 4, a null status included, reports 11, so status 7 gives 11.
                        when (status) {
                            -1 -> {
                                if (session.kSession != null) {
                                    callback.onSuccess(session.kSession)
                                }
                            }
                            0 -> callback.onResult(0)
                            1 -> callback.onResult(1)
                            2 -> callback.onResult(2)
                            3 -> callback.onResult(3)
                            4 -> callback.onResult(4)
                            else -> callback.onResult(11)
                        }
                    }
                }, {
                    // Errors are told apart only by message: exactly "not_connected" gives 6,
                    // while any other error or a null message gives 5.
                    callback.onResult( if(   it.message == "not_connected") 6 else 5)
                })

    }

}
