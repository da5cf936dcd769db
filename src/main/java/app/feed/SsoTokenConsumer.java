/*
 * Continues a Facebook sign-in once the SSO token is stored: its access token string loads the
 * authorized user, and a LoginObserver built on the same auth manager receives the result.
 */
package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import io.reactivex.functions.Consumer;

public final class SsoTokenConsumer implements Consumer<AuthToken> {
    public final FacebookLoginHandler authHandler;

    public SsoTokenConsumer(FacebookLoginHandler handler) {
        authHandler = handler;
    }

    @Override
    public void accept(final AuthToken authToken) throws Exception {
        AuthManager auth = authHandler.owner;
        final String token = authToken.getAccessToken();
        auth.userRepository
            .loadAuthorized(token)
            .subscribe(new LoginObserver(auth));
    }
}
