/*
 * Hands each received UserDetails to the auth manager by setting it on userDetailsSubject, so
 * observers of that subject get the latest details.
 */
package app.feed;

import androidx.annotation.NonNull;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

import io.reactivex.functions.Consumer;

public final class UserDetailsConsumer2 implements Consumer<UserDetails> {
    public final AuthManager presenter;

    public UserDetailsConsumer2(@NonNull final AuthManager provider){
        presenter = provider;
    }

    @Override
    public final void accept(UserDetails userDetails) throws Exception {
        presenter.userDetailsSubject.setValue(userDetails);
    }
}
