/*
 * Re-runs the access check for the stored content id, using the incoming status as the function
 * code; a null status throws.
 */
package auth

import app.feed.SessionService

class StatusRetryHandler(val controller: SessionService, val contentId: String, val callback: LoginController.LoginCallback)
    : Function1<Int?,Unit>
{
    override fun invoke(status: Int?) {
        controller.verifyAccess(status!!,
                contentId,
                callback)
    }
}
