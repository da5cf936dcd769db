package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import api.ServiceFactory;
import app.auth.AuthSession;
import app.prediction.AuthTokenRepository;
import app.prediction.UserDetailsSaver;
import app.push.TagDecoder;
import app.push2.RxEventHandler;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import io.reactivex.functions.Consumer;
import com.facebook.login.LoginManager;
import defaults.Callbacks;
import rx.observer.CallbackObserver;
import operators.ObserveOnStage;
import operators.SideEffectStage;
import operators.SourceWrapper;
import operators.SubscribeOnStage;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import singles.SingleObserveOnStage;
import singles.SingleSubscribeOnStage;
import subjects.ValueSubject;
import subscribers.CallbackSubscriber;
import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.Maybe;

/**
 * Holds login state for the app: the Facebook session, the stored token, and subjects that report
 * login, token, verify and register outcomes.
 */
public final class AuthManager extends AuthSession {
    public static AuthManager instance = null;
    public final FacebookSession session;
    public final AuthTokenRepository userRepository;
    public AuthToken authToken = null;
    public final Context context;
    public final ValueSubject<LoginResult2> loginStateSubject;
    public final ValueSubject<UserDetails> userDetailsSubject;
    public final ValueSubject<TokenState> tokenStateSubject;
    public final ValueSubject<RegistrationResult> verifyStateSubject;
    public final ValueSubject<OperationResult> registerStateSubject;

    public AuthManager(Context context) {
        super(context);
        this.context = context;
        // Every AuthManager shares the single FacebookSession created here.
        if (FacebookSession.instance == null) {
            synchronized (FacebookSession.class) {
                if (FacebookSession.instance == null) {
                    FacebookSession.instance = new FacebookSession();
                }
            }
        }
        this.session = FacebookSession.instance;
        this.userRepository = AuthTokenRepository.getInstance(context);
        this.loginStateSubject = new ValueSubject<>();
        this.userDetailsSubject = new ValueSubject<>();
        this.tokenStateSubject = new ValueSubject<>();
        this.verifyStateSubject = new ValueSubject<>();
        this.registerStateSubject = new ValueSubject<>();
        // These subscriptions live as long as this manager. Login states go to RxEventHandler and
        // user details go to UserDetailsConsumer.
        Observable loginStates = this.loginStateSubject.subscribeOn(Schedulers.io());
        ObserveOnStage observedLoginStates = loginStates.observeOn(AndroidSchedulers.mainThread());
        Maybe loginSource = new SourceWrapper<>(observedLoginStates);
        loginSource.a(new CallbackSubscriber<>(
                new RxEventHandler(this, 1), Callbacks.ON_ERROR, Callbacks.EMPTY_ACTION));
        ObserveOnStage userDetailsObs = this.userDetailsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        new SourceWrapper<>(userDetailsObs).e(new UserDetailsConsumer(this), new ErrorIgnorer());
    }

    /**
     * Lazily creates the single instance. Only the first caller's context is kept and later
     * contexts are ignored.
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
     * Case-insensitive, so "FEMALE" gives the female label. Null or any unrecognised value gives
     * the prefer-not-to-say label.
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
     * Returns tokenStateSubject at once, and the token result arrives on it later through
     * AuthTokenObserver. When the stored username is "none_1@", only NEEDLOGIN is set and no token
     * state is pushed.
     */
    public final ValueSubject<TokenState> validateToken() {
        String username = AppPreferences.getString2(appContext.getApplicationContext(), "username");
        if (username.equals("none_1@")) {
            this.loginStateSubject.setValue(LoginResult2.NEEDLOGIN);
        } else {
            Single tokenSource = this.userRepository.database.authTokenDao().getAuthToken(username);
            Scheduler ioScheduler = Schedulers.io();
            tokenSource.getClass();
            // The null checks throw before anything is subscribed.
            if (ioScheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            SingleSubscribeOnStage subscribed = new SingleSubscribeOnStage<>(tokenSource, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            if (mainScheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            SingleObserveOnStage observed = new SingleObserveOnStage<>(subscribed, mainScheduler);
            SingleSubscribeOnStage resubscribed = new SingleSubscribeOnStage<>(observed, ioScheduler);
            new SingleObserveOnStage<>(resubscribed, mainScheduler).a(new AuthTokenObserver(this));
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
        // sessionEvents is read while holding the session's lock.
        synchronized (working) {
            session_obs = working.sessionEvents;
        }

        SubscribeOnStage subscribed = session_obs.subscribeOn(Schedulers.io());
        new SourceWrapper<>(subscribed).observeOn(AndroidSchedulers.mainThread()).e(new FacebookLoginHandler(this), new LoginFailureConsumer(this));
    }

    public final void logout() {
        String userId = AppPreferences.getString2(appContext.getApplicationContext(), "user_id");

        // The remote step runs only when a user id is stored. The local sign-out below runs in
        // either case.
        if (!userId.equals("none_1@")) {
            androidx.appcompat.graphics.drawable.a_2 logoutState = new androidx.appcompat.graphics.drawable.a_2();
            SubscribeOnStage tokenStates = validateToken().subscribeOn(Schedulers.io());
            Maybe observed = new SourceWrapper<>(tokenStates).observeOn(AndroidSchedulers.mainThread());
            com.google.firebase.remoteconfig.c_2 onTokenState = new com.google.firebase.remoteconfig.c_2(
                    this, 1, userId, logoutState);
            observed.a(new CallbackSubscriber<>(onTokenState, Callbacks.ON_ERROR, Callbacks.EMPTY_ACTION));
        }

        // Local state is cleared straight away, without waiting for the token check started above.
        this.authToken = null;
        this.session.getClass();
        LoginManager.getInstance().logOut();
        clearSession();
        TagDecoder.syncUser(this.context);
    }

    /**
     * Reverse of toDisplayGender: a localised label becomes the API value, and anything else
     * becomes "prefernottosay". displayValue must not be null.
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

    /**
     * The update is sent only with a valid token. Otherwise FAILED is set on registerStateSubject,
     * and a missing user id asks for login instead. The HTTP outcome arrives through
     * RegisterCallback.
     */
    @SuppressLint("CheckResult")
    public final void updateProfile(final String forename, final String surname, final String middleNames, final String dateOfBirth,
            final String gender, final String addressLineOne, final String addressLineTwo, final String addressTown, final String addressCity,
            final String addressCountry, final String addressPostcode, final String landLine, final String mobile) {
        SubscribeOnStage tokenObs = validateToken().subscribeOn(Schedulers.io());
        new SourceWrapper<>(tokenObs).observeOn(AndroidSchedulers.mainThread()).e(new Consumer() {
            @Override
            public final void accept(Object o) throws Exception {
                boolean valid = ((TokenState) o).equals(TokenState.TOKEN_VALID);
                AuthManager manager = AuthManager.this;
                if (valid) {
                    // authToken must already be set whenever the state is TOKEN_VALID, or this
                    // throws NullPointerException.
                    String sessionToken = manager.authToken.getAccessToken();
                    String userId = AppPreferences.getString2(manager.appContext.getApplicationContext(), "user_id");
                    if (userId.equals("none_1@")) {
                        manager.loginStateSubject.setValue(LoginResult2.NEEDLOGIN);
                    } else {
                        RegisterCallback callback = new RegisterCallback(manager);
                        AuthTokenRepository repository = manager.userRepository;
                        ServiceFactory factory = new SsoClient(repository.apiConfig);
                        String bearer = androidx.appcompat.widget.a_2.i("Bearer ", sessionToken);
                        Observable<UserDetails> updates = factory.withCallback(callback)
                                .updateUser(bearer, userId, forename, surname, middleNames, dateOfBirth, gender,
                                        addressLineOne, addressLineTwo, addressTown, addressCity, addressCountry, addressPostcode, landLine, mobile);
                        Scheduler ioScheduler = Schedulers.io();
                        Observable subscribed = updates.n(ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObserveOnStage observed = subscribed.i(mainScheduler);
                        UserDetailsSaver saver = new UserDetailsSaver(repository, 0);
                        // The returned user details pass through UserDetailsSaver before they
                        // reach the consumers.
                        Observable saved = new SideEffectStage<>(observed, saver).n(ioScheduler).i(mainScheduler);
                        UpdateResultConsumer onNext = new UpdateResultConsumer(0);
                        UpdateErrorConsumer onError = new UpdateErrorConsumer(0);
                        saved.c(new CallbackObserver<>(onNext, onError, Callbacks.EMPTY_ACTION));
                    }
                } else {
                    manager.registerStateSubject.setValue(OperationResult.FAILED);
                }
            }
        }, new ErrorHandler());
    }
}
