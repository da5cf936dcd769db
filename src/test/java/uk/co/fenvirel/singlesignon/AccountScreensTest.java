/*
 * Runs sign-in, registration and profile editing through the screens the app opens from Settings.
 * A fresh StandInApp is built before each test and stopped after it. The helpers chain activities:
 * the intent each click starts becomes the next built activity, so settings leads to login, which
 * leads to register. The tests wait on visible state changes, such as finishing, a hidden progress
 * bar or a dialog, because requests finish asynchronously. The profile test reads the saved
 * details back from the server through the SSO API, so it checks what was stored, not only what
 * the screen shows.
 */
package uk.co.fenvirel.singlesignon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.feed.AuthManager;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.SettingsActivity;
import uk.co.tribehive.fli.cardiff.R;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and the user's details, through the screens as the app opens them (Settings from the menu), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {
    /**
     * Used to read the stored user id from preferences when the saved details are checked.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built before each test and stopped after it.
     */
    private StandInApp app;

    @Before
    public void startApp() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopApp() throws Exception {
        app.stop();
    }

    /** The app started, then Settings from the toolbar's menu, where the account screens open. */
    private static SettingsActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the menu item starts Settings as a recorded intent, which the next line turns
        // into a real activity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The log-in screen from the settings' log-in row. */
    private static LoginActivity loginScreen() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_login).performClick();
        // Each call builds a new MainActivity and SettingsActivity, so every log-in screen starts
        // fresh.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private LoginActivity logIn(String password) throws InterruptedException {
        LoginActivity login = loginScreen();
        login.emailField.setText("fan@example.com");
        login.passwordField.setText(password);
        login.loginContainer.performClick();
        // A successful log-in finishes the screen, and a refused one hides the progress bar again,
        // so either ends the wait.
        StandInApp.await(() -> login.isFinishing() || login.progressBarContainer.getVisibility() == View.GONE);
        return login;
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneSignsIn() throws Exception {
        LoginActivity refused = logIn("wrong");
        StandInApp.texts(refused, "login_refused");
        assertEquals(View.VISIBLE, refused.passwordErrorIcon.getVisibility());
        // A refused attempt leaves the screen open and the manager signed out.
        assertTrue(!refused.isFinishing() && !refused.loginManager.isLoggedIn());
        // Facebook's button hands over to the Facebook SDK's own log-in screen (its servers can't be had here).
        refused.facebookLoginContainer.performClick();
        // Only the started intent's target is checked; the SDK's activity is not built.
        assertEquals("com.facebook.FacebookActivity", shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        LoginActivity accepted = logIn("Passw0rd!");
        StandInApp.await(accepted::isFinishing);
        assertTrue(accepted.loginManager.isLoggedIn());

        // After a log-out the log-in screen waits for a new attempt, whatever an earlier one gave.
        accepted.loginManager.logout();
        LoginActivity again = loginScreen();
        // Draining the looper gives any stored earlier result a chance to close the new screen
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isFinishing() && !again.loginManager.isLoggedIn());
    }

    /**
     * Every field is fixed except the e-mail and the confirmation, so a confirmation other than
     * "Secr3tpass" makes a mismatch.
     */
    private RegisterActivity register(String email, String confirmPassword) throws InterruptedException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.container_register).performClick();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        screen.emailField.setText(email);
        screen.firstNameField.setText("Ifor");
        screen.lastNameField.setText("Bach");
        screen.dateOfBirthField.setText("05/03/2001");
        screen.passwordField.setText("Secr3tpass");
        screen.confirmPasswordField.setText(confirmPassword);
        // The method returns without waiting, so callers await the outcome themselves.
        screen.signupEmailContainer.performClick();
        // The fields slide in first; the form is sent when the last one has arrived.
        return screen;
    }

    @Test
    public void aPasswordMismatchIsRefusedAndAGoodFormCreatesTheAccount() throws Exception {
        RegisterActivity mismatch = register("new.fan@example.com", "Other1pass");
        // The error icon shows only after the fields have slid in and the form has been checked.
        StandInApp.await(() -> mismatch.confirmPasswordErrorIcon.getVisibility() == View.VISIBLE);
        StandInApp.texts(mismatch, "register_mismatch");
        // Refused on the spot: nothing was sent, so nothing is awaited.
        assertEquals(View.GONE, mismatch.progressBarContainer.getVisibility());
        assertEquals(View.VISIBLE, mismatch.confirmPasswordErrorIcon.getVisibility());
        // No dialog has been shown, so no account-created prompt appeared.
        assertNull(ShadowDialog.getLatestDialog());

        register("new.fan@example.com", "Secr3tpass");
        // The stand-in created the account and asks for the e-mail to be confirmed.
        StandInApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsLoadAndAnEditIsSavedToTheServer() throws Exception {
        // Logging in through the screen first gives the details screen a session to load with.
        StandInApp.await(logIn("Passw0rd!")::isFinishing);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.container_edit_profile).performClick();
        UserDetailActivity details = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        StandInApp.await(() -> "Gwen".equals(details.firstNameField.getText().toString()));
        StandInApp.texts(details, "details_loaded");

        details.firstNameField.setText("Gwenllian");
        details.genderField.performClick();
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ListView choices = (ListView) ((ViewGroup) gender.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 of the gender list is saved as "male", as checked below.
        choices.performItemClick(null, 0, 0);
        // The month is zero-based, as with Android's date picker callback: 4 means May, so the
        // saved date is 20/05/1991.
        details.onDateSet(null, 1991, 4, 20);
        details.saveContainer.performClick();
        // The save is done when its progress view hides again.
        StandInApp.await(() -> details.progressContainer.getVisibility() == View.GONE);

        AuthManager manager = details.sessionManager;
        String userId = AppPreferences.getString2(context, "user_id");
        // Reads the details straight from the server with the session's bearer token;
        // blockingFirst waits for the first emission.
        UserDetails saved = new SsoClient(context).createApi(null)
                .getUserDetails("Bearer " + manager.authToken.getAccessToken(), userId).blockingFirst();
        assertEquals("Gwenllian", saved.getForename());
        assertEquals("male", saved.getGender());
        assertEquals("20/05/1991", saved.getDateOfBirth());
    }
}
