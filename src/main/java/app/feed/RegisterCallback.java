/*
 * Reports the HTTP status of a profile update on AuthManager's registerStateSubject: only 200
 * counts as OK, and any other code, such as 201, gives FAILED.
 */
package app.feed;

import app.auth.AuthSession;
import okhttp3.Response;
import network.api.ResponseCallback;

public final class RegisterCallback implements ResponseCallback {
    public final AuthManager authManager;

    public RegisterCallback(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public final void onResponse(Response response) {
        if (response.code() == 200) {
            authManager.registerStateSubject.setValue(AuthSession.OperationResult.OK);
        } else {
            authManager.registerStateSubject.setValue(AuthSession.OperationResult.FAILED);
        }
    }
}
