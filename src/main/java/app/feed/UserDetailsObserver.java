package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;

public final class UserDetailsObserver implements io.reactivex.p_2<UserDetails> {

    public final AuthManager owner;


    public UserDetailsObserver(AuthManager owner) {
        this.owner = owner;
    }


    @Override
    public void a(w3.c_2 d) {
    }

    @Override
    public void b(UserDetails value) {
        // Each value is forwarded. Errors are dropped, so userDetailsSubject gets nothing on
        // failure.
        owner.userDetailsSubject.b(value);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        // nothing to do
    }
}
