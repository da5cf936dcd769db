/*
 * Click handler for three MoreFragment rows chosen by element number. 0 opens a fixed web address
 * and logs analytics, and 1 starts LeagueCarouselActivity. Any other value (2, the rewards row)
 * checks the user's session through the fragment's accountHelper. For a logged-in user it makes
 * two RxJava subscriptions, one to the auth manager's login-state subject and one to a token
 * validation call. Both report to one SsoTokenCallback built on that accountHelper. A logged-out
 * user goes straight to that callback's failure path with a fixed reason, and no subscription is
 * made.
 */
package app.more;

import android.content.Intent;
import android.view.View;

import app.auth.ErrorConsumerAdapter2;
import app.link.LinkOpener;
import app.callbacks.ConsumerAdapter;
import app.callbacks.ErrorConsumerAdapter;
import app.feed.AuthManager;
import app.feed.AuthTokenProvider;
import app.feed.AuthValidCallback;
import app.feed.GenericErrorHandler;
import app.feed.LoginFailureLogger;
import app.feed.LoginStatusCheck;
import app.ui.SsoTokenCallback;
import app.ui.FixtureScreenHolder;
import app.ui.media.AnalyticsTracker;


import uk.co.fenvirel.leagueTable.league_carousel.LeagueCarouselActivity;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.Observable;

public final class SuperstoreLeagueClickListener implements View.OnClickListener {
    public final int elementNum;
    public final MoreFragment caller;

    public SuperstoreLeagueClickListener(MoreFragment caller, int elementNum) {
        this.elementNum = elementNum;
        this.caller = caller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.elementNum) {
            case 0:
                new LinkOpener(caller.context).openLink("https://www.shop.example");
                AnalyticsTracker.getInstance(caller.context).logEvent("Help_Centre_Action_-_Superstore");
                return;
            case 1:
                int i = MoreFragment.VERSION;
                caller.startActivity(new Intent(caller.context, LeagueCarouselActivity.class));
                return;
            default:
                // Set in onCreateView before this listener is attached, so it is non-null at click
                // time.
                FixtureScreenHolder accountHelper = caller.accountHelper;
                AuthTokenProvider sessionManager = accountHelper.getSessionManager();

                // With no session manager the click does nothing and no callback fires.
                if (sessionManager != null) {
                    // The same receiver backs both chains below, so login-state and validation
                    // results reach one object.
                    SsoTokenCallback receiver = new SsoTokenCallback(accountHelper);
                    AuthManager authManager = sessionManager.getUserSession();

                    if (authManager.isLoggedIn()) {
                        Scheduler uiThread = AndroidSchedulers.mainThread();
                        Scheduler bgThread = Schedulers.io();
                        // Both chains below are built the same way: subscribed on the IO
                        // scheduler and observed on the main scheduler.
                        Observable loginStatusObservable = authManager.loginStateSubject.subscribeOn(bgThread).observeOn(uiThread);
                        LoginStatusCheck loginCheck = new LoginStatusCheck(receiver);
                        ConsumerAdapter onLoginStatus = new ConsumerAdapter(21, loginCheck);
                        ErrorConsumerAdapter onLoginFail = new ErrorConsumerAdapter(22, new LoginFailureLogger());
                        // Login-state values go to LoginStatusCheck, which wraps the receiver.
                        // Errors on this chain go only to LoginFailureLogger and never reach the
                        // receiver.
                        loginStatusObservable.subscribe(onLoginStatus, onLoginFail);

                        // validateToken is called at click time, so each click starts a new
                        // validation. Success goes to AuthValidCallback with the session manager,
                        // and errors go to GenericErrorHandler; both report to the receiver.
                        Observable verifyStatusObservable = authManager.validateToken().subscribeOn(bgThread).observeOn(uiThread);
                        AuthValidCallback validCallback = new AuthValidCallback(sessionManager, receiver);
                        ConsumerAdapter validAcceptor = new ConsumerAdapter(20, validCallback);
                        GenericErrorHandler errorListener = new GenericErrorHandler(receiver);
                        ErrorConsumerAdapter2 errorHandler = new ErrorConsumerAdapter2(18, errorListener);
                        verifyStatusObservable.subscribe(validAcceptor, errorHandler);
                    }
                    else {
                        // A fixed reason string is reported when no user is logged in.
                        receiver.onAuthFailure("not_logged_in");
                    }
                }
                return;
        }
    }
}
