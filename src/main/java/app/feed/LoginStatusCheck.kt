package app.feed

import app.auth.AuthSession

/**
 * Reports an error to the callback when the login status is not OK.
 */
class LoginStatusCheck(
    private val callback: AuthTokenProvider.AuthTokenListener
) : ((AuthSession.LoginResult2) -> Unit) {

    override fun invoke(loginStatus: AuthSession.LoginResult2) {
        // Any status other than LOGIN_OK fails; LOGIN_OK itself triggers no callback here.
        if (loginStatus != AuthSession.LoginResult2.LOGIN_OK) {
            callback.onAuthFailure("generic_error not logged in")
        }
    }
}
