/*
 * RxJava mapping step that stores an AuthToken flowing through a stream and passes it on
 * unchanged; the id fixed at construction picks the branch.
 */
package app.prediction;

import app.ui.media.AppPreferences;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;

import io.reactivex.functions.Function;

public final class AuthTokenPersister implements Function {
    public final AuthTokenRepository kind;
    public final int id;

    public AuthTokenPersister(AuthTokenRepository kind, int id) {
        this.kind = kind;
        this.id = id;
    }

    public Object apply(Object item) {
        // Only id 0 skips the preference write; any other value, such as 1, first saves the
        // username. A non-AuthToken item fails the cast.
        switch (id) {
            case 0: {
                AuthToken ret = (AuthToken) item;
                kind.database.authDao().insertAuthToken(ret);
                return ret;
            }
            default: {
                AuthToken ret = (AuthToken) item;
                String username = ret.getUsername();
                // Placeholder stored when the token carries no user name
                String value = username == null ? "none_1@" : username;
                // Written before the insert, so a failing insert still leaves the preference
                // saved.
                AppPreferences.putString2(kind.context.getApplicationContext(), "username", value);
                kind.database.authDao().insertAuthToken(ret);
                return ret;
            }
        }
    }
}
