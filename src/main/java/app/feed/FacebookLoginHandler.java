package app.feed;

import com.facebook.Profile;

import api.ServiceProvider;
import app.auth.AuthSession;
import app.prediction.AuthTokenPersister;
import app.prediction.AuthTokenRepository;
import app.sso.SsoClient;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import io.reactivex.functions.Consumer;
import rx.internal.Actions;
import rx.observable.MappedObservable;
import rx.observable.ScheduledObservable;
import rx.observer.CallbackObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Exchanges a Facebook session for an app token. Session, profile, access token and email are all
 * required. If any is missing, LOGIN_FAILED is reported and no request is made.
 */
public final class FacebookLoginHandler implements Consumer<FacebookSession.Session2> {
    public final AuthManager owner;

    public FacebookLoginHandler(AuthManager manager) {
        owner = manager;
    }

    @Override
    public void accept(FacebookSession.Session2 session) throws Exception {
        if (session != null &&
            session.profile != null &&
            session.accessToken != null &&
            session.email != null) {
            final Profile pr = session.profile;
            AuthTokenRepository repository = owner.userRepository;
            ServiceProvider provider = new SsoClient(repository.config);
            String clientId = AuthTokenRepository.getClientId();
            Observable<AuthToken> request = provider
                .createService(null)
                .socialLogin(
                    clientId,
                    session.accessToken.getToken(),
                    pr.getFirstName(),
                    pr.getLastName(),
                    session.email,
                    "Facebook",
                    pr.getId()
                );
            ScheduledObservable scheduled = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
            // The token passes through AuthTokenPersister before SsoTokenConsumer sees it, so it
            // is stored before the user is loaded with it.
            Observable persisted = new MappedObservable<>(scheduled, new AuthTokenPersister(repository, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
            persisted.c(new CallbackObserver<AuthToken>(
                    new SsoTokenConsumer(this),
                    new ActionConsumer(this, 0),
                    Actions.Scheduler
                )
            );
        } else {
            owner.loginStateSubject.setValue(AuthSession.LoginResult2.LOGIN_FAILED);
        }
    }
}
