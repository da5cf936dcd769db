package app.feed;

import static org.junit.Assert.assertEquals;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZonedDateTime;

import app.auth.AuthSession.LoginResult2;
import app.environment.BaseEnvironment.EnvironmentType;
import app.auth.AuthSession.TokenState;
import app.prediction.AuthTokenRepository;
import app.ui.media.AppPreferences;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** A stored token is valid, due for refresh, or past its refresh expiry and asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class TokenStateTest {
    private static AuthToken token(ZonedDateTime accessExpiry, ZonedDateTime refreshExpiry) {
        AuthToken token = new AuthToken();
        token.setAccessToken("access");
        token.setRefreshToken("refresh");
        token.setAccessTokenExpiresUtc(accessExpiry.toString());
        token.setRefreshTokenExpiresUtc(refreshExpiry.toString());
        return token;
    }

    /** The shared database and the repositories holding it belong to this test's application. */
    @After
    public void forgetSharedInstances() {
        CardiffDatabase.instance.close();
        CardiffDatabase.instance = null;
        AuthTokenRepository.instance = null;
        AuthManager.instance = null;
    }

    @Test
    public void stateFollowsTheAccessAndRefreshExpiries() {
        // The SDK is started by its own manifest provider in the app; here by hand.
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // The refresh request goes to this machine, where nothing answers.
        AppPreferences.putEncryptedString(RuntimeEnvironment.getApplication(), "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        AppPreferences.putEncryptedString(RuntimeEnvironment.getApplication(), "ApiCustomEnvironment", "http://127.0.0.1:9/");
        AuthManager manager = AuthManager.getInstance(RuntimeEnvironment.getApplication());
        AuthTokenObserver observer = new AuthTokenObserver(manager);
        ZonedDateTime now = ZonedDateTime.now();

        observer.onSuccess(token(now.plusHours(1), now.plusDays(1)));
        assertEquals(TokenState.TOKEN_VALID, manager.tokenStateSubject.getValue());
        assertEquals("access", manager.authToken.getAccessToken());

        observer.onSuccess(token(now.minusHours(1), now.minusMinutes(1)));
        assertEquals(TokenState.TOKEN_REFRESH_EXPIRED, manager.tokenStateSubject.getValue());
        assertEquals(LoginResult2.NEEDLOGIN, manager.loginStateSubject.getValue());

        observer.onSuccess(token(now.minusHours(1), now.plusDays(1)));
        assertEquals(TokenState.TOKEN_REFRESH, manager.tokenStateSubject.getValue());
    }
}
