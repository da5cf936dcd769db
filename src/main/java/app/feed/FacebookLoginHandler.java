/*
 * Turns a completed Facebook session into a social sign-in with the single-sign-on service, and
 * reports failure through the owner's login state subject. When the session is complete, the
 * sign-in request runs on the IO scheduler, its token is persisted, and SsoTokenConsumer continues
 * the login on the main thread; an incomplete session fails at once.
 */
package app.feed;

import com.facebook.Profile;

import app.auth.AuthSession;
import app.prediction.AuthTokenPersister;
import app.prediction.AuthTokenRepository;
import app.sso.SsoClient;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class FacebookLoginHandler implements Consumer<FacebookSession.Session2> {
    public final AuthManager owner;

    public FacebookLoginHandler(AuthManager manager) {
        owner = manager;
    }

    @Override
    public void accept(FacebookSession.Session2 session) throws Exception {
        // All four parts are required; any missing one gives LOGIN_FAILED without a network call.
        if (session != null &&
            session.profile != null &&
            session.accessToken != null &&
            session.email != null) {
            final Profile pr = session.profile;
            AuthTokenRepository repository = owner.userRepository;
            SsoClient provider = new SsoClient(repository.context);
            String clientId = AuthTokenRepository.clientAuthHeader();
            // The profile's id and names, the email and the literal provider name Facebook are
            // sent along with the access token string and the client auth header.
            Observable<AuthToken> request = provider
                .createApi(null)
                .socialSignIn(
                    clientId,
                    session.accessToken.getToken(),
                    pr.getFirstName(),
                    pr.getLastName(),
                    session.email,
                    "Facebook",
                    pr.getId()
                );
            // The token passes through AuthTokenPersister before SsoTokenConsumer sees it, so it
            // is stored before the user is loaded with it. A failure reports LOGIN_FAILED.
            Observable persisted = request
                .subscribeOn(Schedulers.io())
                .map(new AuthTokenPersister(repository, 1))
                .observeOn(AndroidSchedulers.mainThread());
            persisted.subscribe(new SsoTokenConsumer(this),
                    error -> owner.loginStateSubject.onNext(AuthSession.LoginResult2.LOGIN_FAILED));
        } else {
            owner.loginStateSubject.setValue(AuthSession.LoginResult2.LOGIN_FAILED);
        }
    }
}
