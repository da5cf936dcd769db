package app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import app.feed.AuthManager;
import app.feed.MatchSelector;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The More tab, opened from the app's bottom navigation: each row opens its screen or link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTabTest {
    private StandInApp app;

    @Before
    public void startApp() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopApp() throws Exception {
        app.stop();
    }

    /** The app started, its next match known (the match centre row needs it), then the More tab tapped. */
    private static MainActivity moreTab() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInApp.await(() -> MatchSelector.getInstance(activity).selectedMatch != null);
        // The home tab's rows settle before the tab is left.
        StandInApp.idle(1000);
        activity.findViewById(R.id.navigation_more).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen class, or the action and address, of what a tap on the row started. */
    private static String opens(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        return started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void eachRowOpensItsScreenOrLink() throws Exception {
        MainActivity activity = moreTab();
        StandInApp.texts(activity, "more_tab");
        assertEquals("uk.co.fenvirel.tickets.TicketsActivity", opens(activity, R.id.container_tickets));
        assertEquals("uk.co.fenvirel.matches.MatchesActivity", opens(activity, R.id.container_live_score));
        assertEquals("uk.co.fenvirel.leagueTable.league_carousel.LeagueCarouselActivity", opens(activity, R.id.container_league_table));
        assertEquals("uk.co.fenvirel.team.TeamActivity", opens(activity, R.id.container_squad));
        assertEquals("uk.co.fenvirel.more.HelpCenterActivity", opens(activity, R.id.container_help_center));
        assertEquals("uk.co.fenvirel.SettingsActivity", opens(activity, R.id.container_settings));
        assertEquals("android.intent.action.VIEW https://www.shop.example", opens(activity, R.id.container_superstore));
        assertEquals("android.intent.action.VIEW https://www.team.example/club", opens(activity, R.id.container_club_info));
        assertEquals("android.intent.action.VIEW https://www.team.example/privacy-policy", opens(activity, R.id.container_privacy_policy));
        assertEquals("uk.co.fenvirel.matchcentre.MatchcentreActivity", opens(activity, R.id.container_match_centre));
    }

    /** Signs in on the log-in screen that the rewards row opened. */
    private static void signIn(MainActivity activity, String email) throws InterruptedException {
        activity.findViewById(R.id.container_rewards).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.emailField.setText(email);
        screen.passwordField.setText("Passw0rd!");
        screen.loginContainer.performClick();
        StandInApp.await(screen::isFinishing);
    }

    /** Rewards: signed out, the log-in screen; signed in, the rewards page with the SSO token, or the link-account dialog when no ticketing account is linked. */
    @Test
    public void rewardsSignInThenOpenThePageOrAskToLinkTheAccount() throws Exception {
        MainActivity activity = moreTab();
        signIn(activity, "fan@example.com");
        activity.findViewById(R.id.container_rewards).performClick();
        // The page opens through the browser only over https, which the stand-in isn't; the app logs the link it opens.
        StandInApp.await(() -> ShadowLog.getLogsForTag("aaa").stream().anyMatch(log -> log.msg.matches(".*/fortress/sso/ccf\\?token=\\w+")));
        assertNull(ShadowDialog.getLatestDialog());

        AuthManager.getInstance(activity).logout();
        signIn(activity, "free@example.com");
        activity.findViewById(R.id.container_rewards).performClick();
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Link", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://login.team.example/dashboard/linkaccount", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
