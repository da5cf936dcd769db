/*
 * RxJava mapping step that persists authentication data and returns it unchanged; the id given at
 * construction decides which type the item is.
 */
package app.prediction;

import app.ui.media.AppPreferences;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import io.reactivex.functions.Function;

public final class UserDetailsMapper implements Function {
    public final AuthTokenRepository kind;
    public final int id;

    public UserDetailsMapper(AuthTokenRepository kind, int id) {
        this.kind = kind;
        this.id = id;
    }

    public Object apply(Object item) {
        // id 0 expects UserDetails and only inserts it. Any other id expects an AuthToken, saves
        // its username under the username key, then inserts the token. A mismatch throws
        // ClassCastException.
        switch (id) {
            case 0: {
                UserDetails ret = (UserDetails) item;
                kind.database.authDao().insertUserDetails(ret);
                return ret;
            }
            default: {
                AuthToken ret = (AuthToken) item;
                String username = ret.getUsername();
                // Placeholder stored when the token carries no user name
                String value = username == null ? "none_1@" : username;
                AppPreferences.putString2(kind.context.getApplicationContext(), "username", value);
                kind.database.authDao().insertAuthToken(ret);
                return ret;
            }
        }
    }
}
