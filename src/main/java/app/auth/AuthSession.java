/*
 * Keeps login state in app preferences as plain strings and declares the result enums that
 * authentication code reports with. The session reads and writes preferences through the
 * application context of the Context it was built with. isLoggedIn treats only the exact value
 * "ok" under "logged_in" as logged in, and clearSession overwrites that key and three identity
 * keys with a placeholder.
 */
package app.auth;

import android.content.Context;

import app.ui.media.AppPreferences;

public abstract class AuthSession {
    public final Context context;

    public AuthSession(Context context) {
        this.context = context;
    }

    public enum OperationResult {
        OK,
        FAILED
    }

    public enum RegistrationResult {
        CREATED,
        FAILED,
        NEEDTOBEVERIFIED,
        NEED_TO_COMPLETE,
        USER_EXIST,
    }

    public enum LoginResult2 {
        LOGIN_OK, LOGIN_FAILED, NEEDLOGIN,
        LOGIN_NEED_TOBE_CONFIRMED,
        LOGIN_BAD_REQUEST,
        LOGIN_BAD_REQUEST_TOO_MANY_REQUEST, LOGIN_BAD_REQUEST_INVALID_CREDENTIALS
    }

    public enum TokenState {
        TOKEN_REFRESH_EXPIRED,
        TOKEN_REFRESH,
        TOKEN_VALID,
        NONE
    }
    /**
     * The keys are overwritten with a placeholder rather than removed, and because the placeholder
     * is not "ok", isLoggedIn returns false afterwards.
     */
    public final void clearSession() {
        AppPreferences.putString2(this.context.getApplicationContext(), "logged_in", "none_1@");
        AppPreferences.putString2(this.context.getApplicationContext(), "username", "none_1@");
        AppPreferences.putString2(this.context.getApplicationContext(), "user_id", "none_1@");
        AppPreferences.putString2(this.context.getApplicationContext(), "ext_acc_ticketing", "none_1@");
    }

    public final boolean isLoggedIn() {
        // The match is exact and case-sensitive, so a value such as "OK" or " ok" counts as logged
        // out.
        return AppPreferences.getString2(this.context.getApplicationContext(), "logged_in").equals("ok");
    }

}
