/*
 * Reacts to a token check: only TOKEN_VALID starts a user details request, and any other state is
 * ignored. The request carries the stored access token as a bearer header together with the login
 * name, the response is mapped through UserDetailsMapper on the io scheduler, and the result
 * reaches a UserDetailsObserver on the main thread.
 */
package app.feed;

import androidx.annotation.NonNull;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import app.auth.AuthSession;
import io.reactivex.functions.Consumer;
import app.prediction.AuthTokenRepository;
import app.prediction.UserDetailsMapper;
import app.sso.SsoClient;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Loads the user details once the auth token has been found valid.
 */
public final class TokenValidationConsumer implements Consumer<AuthSession.TokenState> {
    public final AuthManager presenter;
    public final String loginName;

    public TokenValidationConsumer(@NonNull final AuthManager provider, @NonNull final String name) {
        presenter = provider;
        loginName = name;
    }

    // Public ----------------------------------------------------------------------------------------------------------

    @Override
    public final void accept(AuthSession.TokenState tokenState) throws Exception {
        if (tokenState.equals(AuthSession.TokenState.TOKEN_VALID)) {
            final String accessToken = presenter.authToken.getAccessToken();

            final AuthTokenRepository repo = presenter.userRepository;
            final SsoClient apiClient = new SsoClient(repo.context);
            // The header is the token after the word Bearer and a space, so a token abc is sent as
            // Bearer abc.
            Observable<UserDetails> userDetails = apiClient
                    .createApi(null)
                    .getUserDetails("Bearer " + accessToken, loginName)
                    .subscribeOn(Schedulers.io())
                    // The details are stored (UserDetailsMapper) off the main thread, where Room allows it.
                    .observeOn(Schedulers.io());

            final UserDetailsMapper mapper = new UserDetailsMapper(repo, 0);
            final Observable<UserDetails> mapped = userDetails.map(mapper);

            // The earlier subscribeOn, nearer the source, decides the subscription thread; the
            // observeOn here moves only the final delivery to the main thread.
            mapped
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserDetailsObserver(presenter));
        }
    }
}
