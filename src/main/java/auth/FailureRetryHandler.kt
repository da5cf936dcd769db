/*
 * Reacts to any failure, ignoring its details, by calling login on the session service again with
 * the stored email and callback.
 */
package auth

import app.feed.SessionService

class FailureRetryHandler(val controller: SessionService, val email: String, val callback: LoginController.LoginCallback) : Function1<Throwable, Unit> {

    override fun invoke(failure: Throwable) {
        controller.login("",email, callback)
    }
}
