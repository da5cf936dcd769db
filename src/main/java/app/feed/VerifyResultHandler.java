/*
 * Reports the HTTP status of a verification request on AuthManager's verifyStateSubject. Only 201
 * gives NEEDTOBEVERIFIED; any other code, 200 included, gives FAILED.
 */
package app.feed;

import app.auth.AuthSession;
import okhttp3.Response;
import network.api.ResponseCallback;

public final class VerifyResultHandler implements ResponseCallback {
    public final AuthManager authManager;

    public VerifyResultHandler(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public final void onResponse(Response response) {
        if (response.code() == 201) {
            authManager.verifyStateSubject.setValue(AuthSession.RegistrationResult.NEEDTOBEVERIFIED);
        } else {
            authManager.verifyStateSubject.setValue(AuthSession.RegistrationResult.FAILED);
        }
    }
}
