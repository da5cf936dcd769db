/*
 * Runs Facebook login for the app and merges its separate results into one Session2. The
 * constructor wires a CallbackManager to the LoginManager with a FacebookLoginCallback and starts
 * the token and profile trackers. Those callbacks and EmailFetchCallback write accessToken,
 * profile and email on this object and post status strings on doneEvents. A subscription on
 * doneEvents then publishes on sessionEvents either an empty Session2 for "error" or a full one
 * once all three fields are set.
 */
package app.feed;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;

public final class FacebookSession {


    public static FacebookSession instance;

    public final List<String> permissions;

    public CallbackManager callbackManager;

    public AccessTokenListener accessTokenTracker;

    public ProfileListener profileTracker;

    public AccessToken accessToken;

    public Profile profile;

    public String email;

    public LiveValue<String> doneEvents;

    public LiveValue<Session2> sessionEvents;


    public FacebookSession() {
        permissions = Arrays.asList("public_profile", "email");
        // Initializing the CallbackManager
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenListener(this);
        profileTracker = new ProfileListener(this);
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        doneEvents = new LiveValue<>();
        sessionEvents = new LiveValue<>();
        // Registering CallbackManager with the LoginManager
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        // "error" on doneEvents sends an empty session; any other value sends one only when the
        // token, profile and email are all set. This subscription is set up last in the constructor.
        doneEvents.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(status -> {
            // A full Session2 goes out for every non-error status that finds all three fields set,
            // so it can be sent more than once. For example, "email_done" with profile still null
            // sends nothing, and a later "profile_done" then sends the session.
            if (status.equals("error")) sessionEvents.onNext(new Session2(null, null, null));
            else if (accessToken != null && profile != null && email != null) sessionEvents.onNext(new Session2(accessToken, profile, email));
        });
    }


    public final class Session2 {

        public final AccessToken accessToken;

        public final Profile profile;

        public final String email;


        public Session2(AccessToken accessToken, Profile profile, String email) {
            this.accessToken = accessToken;
            this.profile = profile;
            this.email = email;
        }
    }
}
