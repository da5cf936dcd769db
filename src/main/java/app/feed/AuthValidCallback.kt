package app.feed

import app.auth.AuthSession

/**
 * Passes the stored auth token to the callback once the token status is valid.
 */
class AuthValidCallback(
    private val tokenProvider: AuthTokenProvider,
    private val callback: AuthTokenProvider.AuthTokenListener
) : ((AuthSession.TokenState) -> Unit) {

    override fun invoke(tokenStatus: AuthSession.TokenState) {
        if (tokenStatus == AuthSession.TokenState.TOKEN_VALID) {
            // Only reached for TOKEN_VALID; both the user session and its auth token are asserted
            // non-null here.
            val token = tokenProvider.userSession.authToken!!
            callback.onAuthSuccess(token)
        }
    }
}
