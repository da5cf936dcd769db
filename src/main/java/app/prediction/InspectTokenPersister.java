/*
 * RxJava mapping step that persists user details or an inspected token and returns the item
 * unchanged; the branch is chosen by the id given at construction.
 */
package app.prediction;

import app.ui.media.AppPreferences;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import io.reactivex.functions.Function;

public final class InspectTokenPersister implements Function {
    public final AuthTokenRepository kind;
    public final int id;

    public InspectTokenPersister(AuthTokenRepository kind, int id) {
        this.kind = kind;
        this.id = id;
    }

    public Object apply(Object item) {
        // id 0 casts to UserDetails and inserts it. Any other id casts to InspectAuthToken, stores
        // its id under user_id in preferences, then inserts it. A wrong type for the id throws
        // ClassCastException.
        switch (id) {
            case 0: {
                UserDetails ret = (UserDetails) item;
                kind.database.authDao().insertUserDetails(ret);
                return ret;
            }
            default: {
                InspectAuthToken ret = (InspectAuthToken) item;
                String userId = ret.getId();
                // Placeholder stored when the token carries no user id
                String value = userId == null ? "none_1@" : userId;
                AppPreferences.putString2(kind.context.getApplicationContext(), "user_id", value);
                kind.database.authDao().insertInspectAuthToken(ret);
                return ret;
            }
        }
    }
}
