package auth;

import app.feed.AuthManager;
import io.reactivex.functions.Consumer;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

/**
 * The user details saved on this device: they go out on the manager's userDetailsSubject, so the
 * form shows them before the server's copy arrives.
 */
public final class StoredDetailsConsumer implements Consumer<UserDetails> {
    public final AuthManager manager;

    public StoredDetailsConsumer(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(UserDetails details) {
        manager.userDetailsSubject.setValue(details);
    }
}
