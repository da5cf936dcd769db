/*
 * Keeps the signed-in user's session and publishes its progress on five LiveValue subjects: login
 * state, user details, token state, verification result and registration/update result. One shared
 * instance comes from getInstance, and the constructor also shares one FacebookSession. Most
 * account operations start with validateToken and act on the first token state that suits them.
 * They then call the SSO API through SsoClient with a "Bearer" header built from the access token
 * held in authToken. Sign-in (password or Facebook) and sign-out go through the same manager, and
 * logout clears the local session whether or not the server call succeeds.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.AuthSession;
import app.prediction.AuthTokenRepository;
import app.prediction.AuthTokenPersister;
import app.prediction.UserDetailsMapper;
import app.push.TagDecoder;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import io.reactivex.functions.Consumer;
import com.facebook.login.LoginManager;
import io.reactivex.internal.functions.Functions;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import subjects.LiveValue;
import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class AuthManager extends AuthSession {
    /**
     * Lazily created by getInstance and then reused for the life of the process.
     */
    public static AuthManager instance = null;
    /**
     * One FacebookSession is shared by every AuthManager; the constructor creates it under a class
     * lock when no instance exists yet.
     */
    public final FacebookSession session;
    public final AuthTokenRepository userRepository;
    /**
     * The same object as userRepository; both names point to the repository returned by
     * AuthTokenRepository.getInstance.
     */
    public final AuthTokenRepository repository;
    /**
     * Access token that is sent as the Bearer credential; logout sets it to null and setToken
     * replaces it.
     */
    public AuthToken authToken = null;
    public final Context context;
    public final LiveValue<LoginResult2> loginStateSubject;
    public final LiveValue<UserDetails> userDetailsSubject;
    public final LiveValue<TokenState> tokenStateSubject;
    public final LiveValue<RegistrationResult> verifyStateSubject;
    public final LiveValue<OperationResult> registerStateSubject;

    public AuthManager(Context context) {
        super(context);
        this.context = context;
        // Double-checked creation, so that two managers built at the same time cannot create two
        // sessions.
        if (FacebookSession.instance == null) {
            synchronized (FacebookSession.class) {
                if (FacebookSession.instance == null) {
                    FacebookSession.instance = new FacebookSession();
                }
            }
        }
        this.session = FacebookSession.instance;
        this.userRepository = AuthTokenRepository.getInstance(context);
        this.repository = this.userRepository;
        this.loginStateSubject = new LiveValue<>();
        this.userDetailsSubject = new LiveValue<>();
        this.tokenStateSubject = new LiveValue<>();
        this.verifyStateSubject = new LiveValue<>();
        this.registerStateSubject = new LiveValue<>();
        // The first login state logs out when it is NEEDLOGIN, LOGIN_FAILED or
        // LOGIN_NEED_TOBE_CONFIRMED; the first user details go to UserDetailsConsumer.
        this.loginStateSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(login -> {
            if (login == LoginResult2.NEEDLOGIN || login == LoginResult2.LOGIN_FAILED || login == LoginResult2.LOGIN_NEED_TOBE_CONFIRMED) logout();
        }, Functions.ON_ERROR_MISSING);
        this.userDetailsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement()
                .subscribe(new UserDetailsConsumer(this), new ErrorIgnorer());
    }

    /**
     * Same as getInstance.
     */
    public static AuthManager obtain(Context context) {
        return getInstance(context);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Maps the API gender value to its localised label, ignoring case: "FEMALE" gives the
     * R.string.female text. A null value, "prefernottosay" or any other value gives the
     * prefer-not-to-say label.
     */
    public final String toDisplayGender(String gender) {
        Context ctx = this.context;
        String male = ctx.getString(R.string.male);
        String female = ctx.getString(R.string.female);
        String option = ctx.getString(R.string.prefernottosay);
        if (gender == null) {
            return option;
        } else {
            String normalized = gender.toLowerCase();
            if (normalized.equals("female")) {
                return female;
            } else if (normalized.equals("male")) {
                return male;
            } else {
                return normalized.equals("prefernottosay") ? option : option;
            }
        }
    }

    /**
     * The stored username is compared with the "none_1@" marker. On a match, NEEDLOGIN is
     * published on loginStateSubject and this call puts nothing on tokenStateSubject. Otherwise
     * the token for that username is loaded from the database on the io scheduler and passed to
     * AuthTokenObserver. The subject is returned right away, before the lookup answers, so callers
     * subscribe to it instead of reading a value.
     */
    public final LiveValue<TokenState> validateToken() {
        String username = AppPreferences.getString2(context.getApplicationContext(), "username");
        if (username.equals("none_1@")) {
            this.loginStateSubject.setValue(LoginResult2.NEEDLOGIN);
        } else {
            this.userRepository.database.authDao().getAuthToken(username)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthTokenObserver(this));
        }

        return this.tokenStateSubject;
    }

    @SuppressLint("CheckResult")
    public final void loginWithFacebook(AppCompatActivity activity) {
        FacebookSession session = this.session;
        session.getClass();
        LoginManager.getInstance().logInWithReadPermissions(activity, session.permissions);
        FacebookSession working = this.session;
        Observable session_obs;
        synchronized (working) {
            session_obs = working.sessionEvents;
        }

        session_obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FacebookLoginHandler(this), new LoginFailureConsumer(this));
    }

    public final void logout() {
        final String userId = AppPreferences.getString2(context.getApplicationContext(), "user_id");
        // The token held now: the local sign-out below clears it before the check answers.
        final AuthToken token = this.authToken;

        // When user_id holds the "none_1@" marker, no server call is made and only the local steps
        // below run.
        if (!userId.equals("none_1@")) {
            // With a valid token the user is signed out on the server too.
            validateToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(state -> {
                // Prefers the token captured before the local sign-out and falls back to whatever
                // authToken holds when the answer arrives.
                AuthToken valid = token != null ? token : authToken;
                if (state == TokenState.TOKEN_VALID && valid != null)
                    new SsoClient(context).createApi(null).signOutUser("Bearer " + valid.getAccessToken(), userId)
                            .subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }, Functions.ON_ERROR_MISSING);
        }

        // These local steps run at once, without waiting for the token check above.
        this.authToken = null;
        this.session.getClass();
        LoginManager.getInstance().logOut();
        clearSession();
        TagDecoder.syncUser(this.context);
    }

    /**
     * Inverse of toDisplayGender: the label is compared, ignoring case, with the localised
     * strings, and "female", "male" or "prefernottosay" is returned. Any other label gives
     * "prefernottosay", and displayValue must not be null.
     */
    public final String toApiGender(String displayValue) {
        Context ctx = this.context;
        String male = ctx.getString(R.string.male).toLowerCase();
        String female = ctx.getString(R.string.female).toLowerCase();
        String option = ctx.getString(R.string.prefernottosay).toLowerCase();
        String normalized = displayValue.toLowerCase();
        if (normalized.equals(female)) {
            return "female";
        } else if (normalized.equals(male)) {
            return "male";
        } else {
            return normalized.equals(option) ? "prefernottosay" : "prefernottosay";
        }
    }

    @SuppressLint("CheckResult")
    public final void updateProfile(final String forename, final String surname, final String middleNames, final String dateOfBirth,
            final String gender, final String addressLineOne, final String addressLineTwo, final String addressTown, final String addressCity,
            final String addressCountry, final String addressPostcode, final String landLine, final String mobile) {
        validateToken().filter(state -> state == TokenState.TOKEN_VALID || state == TokenState.TOKEN_REFRESH_EXPIRED)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Exception {
                // TOKEN_REFRESH_EXPIRED takes the else branch and reports FAILED on
                // registerStateSubject without calling the server.
                boolean valid = ((TokenState) o).equals(TokenState.TOKEN_VALID);
                AuthManager manager = AuthManager.this;
                if (valid) {
                    // Relies on authToken being set by the time TOKEN_VALID arrives.
                    String sessionToken = manager.authToken.getAccessToken();
                    String userId = AppPreferences.getString2(manager.context.getApplicationContext(), "user_id");
                    if (userId.equals("none_1@")) {
                        manager.loginStateSubject.setValue(LoginResult2.NEEDLOGIN);
                    } else {
                        // Handed to createApi; its onResponse turns HTTP 200 into OK on
                        // registerStateSubject and any other code into FAILED.
                        RegisterCallback callback = new RegisterCallback(manager);
                        AuthTokenRepository repository = manager.userRepository;
                        SsoClient factory = new SsoClient(repository.context);
                        String bearer = "Bearer " + sessionToken;
                        Observable<UserDetails> updates = factory.createApi(callback)
                                .updateUser(bearer, userId, forename, surname, middleNames, dateOfBirth, gender,
                                        addressLineOne, addressLineTwo, addressTown, addressCity, addressCountry, addressPostcode, landLine, mobile);
                        // The returned user details are saved (UserDetailsMapper) before they
                        // reach the consumers.
                        updates.subscribeOn(Schedulers.io()).map(new UserDetailsMapper(repository, 0)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PassthroughConsumer(0), new ErrorLogConsumer(0));
                    }
                } else {
                    manager.registerStateSubject.setValue(OperationResult.FAILED);
                }
            }
        }, new ErrorHandler());
    }

    public final void setToken(AuthToken token) {
        this.authToken = token;
    }

    /**
     * Password sign-in: the token is saved (AuthTokenPersister), then inspected and the session
     * stored (AuthTokenObserver3, LoginObserver); LoginErrorHandler reads 400 and an unconfirmed
     * e-mail from the response.
     */
    public final void login(String email, String password) {
        new SsoClient(context).createApi(new LoginErrorHandler(this))
                .requestToken(AuthTokenRepository.clientAuthHeader(), "password", email, password)
                .subscribeOn(Schedulers.io()).map(new AuthTokenPersister(userRepository, 1))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthTokenObserver3(this));
    }

    /** Token states, refreshing an expired access token on the way (validateToken). */
    public final Observable<TokenState> refreshSession() {
        return validateToken();
    }

    /** Loads the user's details into userDetailsSubject once the token is valid. */
    public final void loadUserDetails() {
        // user_id is read once, at call time, and passed to TokenValidationConsumer together with
        // the first valid or refresh-expired state.
        String userId = AppPreferences.getString2(context.getApplicationContext(), "user_id");
        validateToken().filter(state -> state == TokenState.TOKEN_VALID || state == TokenState.TOKEN_REFRESH_EXPIRED)
                .firstElement().subscribe(new TokenValidationConsumer(this, userId), Functions.ON_ERROR_MISSING);
    }

    /**
     * Forwards every field of details to updateProfile in that method's parameter order.
     */
    public final void updateUser(UserDetails details) {
        updateProfile(details.getForename(), details.getSurname(), details.getMiddleNames(), details.getDateOfBirth(),
                details.getGender(), details.getAddressLineOne(), details.getAddressLineTwo(), details.getAddressTown(),
                details.getAddressCity(), details.getAddressCountry(), details.getAddressPostcode(), details.getLandLine(),
                details.getMobile());
    }
}
