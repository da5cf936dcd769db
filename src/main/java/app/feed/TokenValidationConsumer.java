package app.feed;

import androidx.annotation.NonNull;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import app.auth.AuthSession;
import app.functions.Consumer2;
import app.operators.MappedObservable;
import app.prediction.AuthTokenRepository;
import app.prediction.UserDetailsMapper;
import app.scheduling.RxSchedulers;
import app.sso.SsoClient;
import app.sso.impl.DefaultSsoClient;

/**
 * Loads the user details once the auth token has been found valid.
 */
public final class TokenValidationConsumer implements Consumer2<AuthSession.TokenState> {
    public final AuthManager presenter;
    public final String loginName;

    public TokenValidationConsumer(@NonNull final AuthManager provider, @NonNull final String name) {
        presenter = provider;
        loginName = name;
    }

    // Public ----------------------------------------------------------------------------------------------------------

    @Override
    public final void accept(AuthSession.TokenState tokenState) throws Exception {
        // Any state other than TOKEN_VALID does nothing; tokenState must not be null.
        if (tokenState.equals(AuthSession.TokenState.TOKEN_VALID)) {
            final String accessToken = presenter.authToken.getAccessToken();

            final AuthTokenRepository repo = presenter.userRepository;
            // Builds a new client for each valid-token event, using the repository's context.
            final SsoClient apiClient = new DefaultSsoClient(repo.context3);
            // The access token goes as a Bearer value alongside the login name.
            io.reactivex.l<UserDetails> userDetails = apiClient
                    .createApi(null)
                    .getUserDetails("Bearer " + accessToken, loginName)
                    .n(RxSchedulers.ioScheduler)
                    .i(RxSchedulers.uiThreadScheduler);

            final UserDetailsMapper mapper = new UserDetailsMapper(repo, 0);
            final MappedObservable<UserDetails, UserDetails> mapped = new MappedObservable<>(userDetails, mapper);

            // Only the mapped stream is consumed, so details reach UserDetailsObserver after
            // passing through UserDetailsMapper.
            mapped
                    .n(RxSchedulers.ioScheduler)
                    .i(RxSchedulers.uiThreadScheduler)
                    .c(new UserDetailsObserver(presenter));
        }
    }
}
