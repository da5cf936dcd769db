/*
 * Reacts to an auth token inspection by updating the auth manager's login state. Success publishes
 * LOGIN_OK and stores the string ok under logged_in in preferences; failure publishes LOGIN_FAILED
 * and clears the session. Both paths then sync the user through TagDecoder, after the state has
 * been set.
 */
package app.feed;

import androidx.annotation.NonNull;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;

import app.auth.AuthSession;
import io.reactivex.disposables.Disposable;
import app.push.TagDecoder;
import app.ui.media.AppPreferences;
import io.reactivex.Observer;

/** Records the outcome of an auth token inspection. */
public final class LoginObserver implements Observer<InspectAuthToken> {
    public final AuthManager presenter;

    public LoginObserver(@NonNull AuthManager provider){
        presenter = provider;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Empty
    }

    @Override
    public final void onNext(InspectAuthToken inspectAuthToken) {
        presenter.loginStateSubject.setValue(AuthSession.LoginResult2.LOGIN_OK);
        // The preference write uses the application context, not the manager's own context.
        AppPreferences.putString2(presenter.context.getApplicationContext(), "logged_in", "ok");
        TagDecoder.syncUser(presenter.context);
    }

    @Override
    public final void onError(Throwable error) {
        presenter.loginStateSubject.setValue(AuthSession.LoginResult2.LOGIN_FAILED);
        presenter.clearSession();
        TagDecoder.syncUser(presenter.context);
    }

    @Override
    public final void onComplete() {

    }
}
