package uk.co.fenvirel.singlesignon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.FacebookSdk;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.feed.AuthManager;
import app.prediction.AuthTokenRepository;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import server.StandInServer;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration and the user's details, through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        start.AppState.forget();
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        AppPreferences.putEncryptedString(context, "ApiEnvironment", "2");
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
        // The SDK is started by its manifest provider in the app; here by hand.
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(context);
    }

    @After
    public void stopStandIn() {
        server.stop();
        CardiffDatabase.instance.close();
        CardiffDatabase.instance = null;
        AuthTokenRepository.instance = null;
        AuthManager.instance = null;
    }

    /** Lets the network answers (background threads) reach the main thread until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private LoginActivity logIn(String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailField.setText("fan@example.com");
        login.passwordField.setText(password);
        login.loginContainer.performClick();
        await(() -> login.isFinishing() || login.progressBarContainer.getVisibility() == View.GONE);
        return login;
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneSignsIn() throws Exception {
        LoginActivity refused = logIn("wrong");
        assertEquals(View.VISIBLE, refused.passwordErrorIcon.getVisibility());
        assertTrue(!refused.isFinishing() && !refused.loginManager.isLoggedIn());

        LoginActivity accepted = logIn("Passw0rd!");
        await(accepted::isFinishing);
        assertTrue(accepted.loginManager.isLoggedIn());

        // After a log-out the log-in screen waits for a new attempt, whatever an earlier one gave.
        accepted.loginManager.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isFinishing() && !again.loginManager.isLoggedIn());
    }

    private RegisterActivity register(String email, String confirmPassword) throws InterruptedException {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.emailField.setText(email);
        screen.firstNameField.setText("Ifor");
        screen.lastNameField.setText("Bach");
        screen.dateOfBirthField.setText("05/03/2001");
        screen.passwordField.setText("Secr3tpass");
        screen.confirmPasswordField.setText(confirmPassword);
        screen.signupEmailContainer.performClick();
        // The fields slide in first; the form is sent when the last one has arrived.
        return screen;
    }

    @Test
    public void aPasswordMismatchIsRefusedAndAGoodFormCreatesTheAccount() throws Exception {
        RegisterActivity mismatch = register("new.fan@example.com", "Other1pass");
        await(() -> mismatch.confirmPasswordErrorIcon.getVisibility() == View.VISIBLE);
        // Refused on the spot: nothing was sent, so nothing is awaited.
        assertEquals(View.GONE, mismatch.progressBarContainer.getVisibility());
        assertEquals(View.VISIBLE, mismatch.confirmPasswordErrorIcon.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        register("new.fan@example.com", "Secr3tpass");
        // The stand-in created the account and asks for the e-mail to be confirmed.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsLoadAndAnEditIsSavedToTheServer() throws Exception {
        await(logIn("Passw0rd!")::isFinishing);
        UserDetailActivity details = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        await(() -> "Gwen".equals(details.firstNameField.getText().toString()));

        details.firstNameField.setText("Gwenllian");
        details.genderField.performClick();
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ListView choices = (ListView) ((ViewGroup) gender.findViewById(android.R.id.content)).getChildAt(0);
        choices.performItemClick(null, 0, 0);
        details.onDateSet(null, 1991, 4, 20);
        details.saveContainer.performClick();
        await(() -> details.progressContainer.getVisibility() == View.GONE);

        AuthManager manager = details.sessionManager;
        String userId = AppPreferences.getString2(context, "user_id");
        UserDetails saved = new SsoClient(context).createApi(null)
                .getUserDetails("Bearer " + manager.authToken.getAccessToken(), userId).blockingFirst();
        assertEquals("Gwenllian", saved.getForename());
        assertEquals("male", saved.getGender());
        assertEquals("20/05/1991", saved.getDateOfBirth());
    }
}
