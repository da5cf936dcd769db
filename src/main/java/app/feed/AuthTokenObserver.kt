/*
 * Decides from a stored auth token whether it is still usable, needs a refresh or forces a new
 * login, and publishes that on the manager's token-state and login-state subjects. When only the
 * access token has lapsed, it asks the SSO API for a new token, saves it and pushes it into a
 * LiveValue. That LiveValue is then handed to AuthTokenObserver2 for the next step. A failed token
 * read is treated the same as having no token: the user needs to log in.
 */
package app.feed

import app.countdown.DateTimeUtils
import app.auth.AuthSession
import app.prediction.AuthTokenPersister
import app.prediction.AuthTokenRepository
import app.prediction.RefreshErrorHandler
import app.prediction.RefreshTokenHandler
import app.sso.SsoClient
import subjects.LiveValue
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Checks the stored auth token and emits the resulting token and login states.
 * Refreshes the token when only the access token has expired.
 */
class AuthTokenObserver(
    private val manager: AuthManager
) : SingleObserver<AuthToken> {

    /**
     * The disposable is not kept, so this observer cannot cancel the token read.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(authToken: AuthToken) {
        // The access expiry is checked first. With access expiry at 10:00 and refresh expiry at
        // 12:00, a check at 09:59 is valid, one at 10:05 refreshes and one at 12:05 is
        // refresh-expired.
        val finalState = when {
            authToken == null -> AuthSession.TokenState.NONE
            else -> {
                val now = DateTimeUtils.nowUtc()
                val refreshExpiry = authToken.getrefresh_token_expires_utc_LocalDateTime()

                when {
                    now.isBefore(authToken.access_token_expires_utc_LocalDateTime) -> {
                        AuthSession.TokenState.TOKEN_VALID
                    }
                    // A time exactly at the access expiry is not before it, so it falls through. A
                    // time exactly at the refresh expiry is not after it, so it still refreshes.
                    now.isAfter(refreshExpiry) -> {
                        AuthSession.TokenState.TOKEN_REFRESH_EXPIRED
                    }
                    else -> {
                        AuthSession.TokenState.TOKEN_REFRESH
                    }
                }
            }
        }
        when (finalState) {
            AuthSession.TokenState.TOKEN_VALID -> {
                // The token is stored on the manager before TOKEN_VALID is emitted, so subscribers
                // reacting to the state can read it.
                manager.setToken(authToken)
                manager.tokenStateSubject.onNext(AuthSession.TokenState.TOKEN_VALID)
            }
            AuthSession.TokenState.TOKEN_REFRESH -> {
                // TOKEN_REFRESH is emitted before any request starts, so listeners learn that a
                // refresh is pending.
                manager.tokenStateSubject.onNext(AuthSession.TokenState.TOKEN_REFRESH)
                val refreshTokenValue = authToken.refreshToken
                val userRepository = manager.userRepository
                val tokenSubject = LiveValue<AuthToken>()
                // Skip a new request while a refresh is already running
                if (!userRepository.isRecent("refresh_aut_token_with_refresh_token")) {
                    val apiClient = SsoClient(userRepository.context)
                    val clientId = AuthTokenRepository.clientAuthHeader()
                    val request = apiClient.createApi(null)
                        .refreshToken(clientId, "refresh_token", refreshTokenValue)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // The new token is saved (AuthTokenPersister 0) before it reaches the subject.
                    request.map { AuthTokenPersister(userRepository, 0).apply(it) as AuthToken }
                        .subscribe(RefreshTokenHandler(userRepository, tokenSubject), RefreshErrorHandler(userRepository, tokenSubject))
                }
                // The subject is subscribed even when the request was skipped; in that case
                // nothing in this method feeds it.
                tokenSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AuthTokenObserver2(manager))
            }
            AuthSession.TokenState.TOKEN_REFRESH_EXPIRED -> {
                manager.tokenStateSubject.onNext(AuthSession.TokenState.TOKEN_REFRESH_EXPIRED)
                // Both subjects are told, so token-state and login-state listeners each react.
                manager.loginStateSubject.onNext(AuthSession.LoginResult2.NEEDLOGIN)
            }
            AuthSession.TokenState.NONE -> {
                manager.loginStateSubject.onNext(AuthSession.LoginResult2.NEEDLOGIN)
            }
            else -> {}
        }
    }

    /**
     * Any failure to read the stored token ends in a login prompt.
     */
    override fun onError(e: Throwable) {
        manager.loginStateSubject.onNext(AuthSession.LoginResult2.NEEDLOGIN)
    }
}
