/*
 * Forwards each UserDetails value to the AuthManager's userDetailsSubject. Errors and completion
 * are swallowed, so a failed request sends nothing on that subject.
 */
package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class UserDetailsObserver implements Observer<UserDetails> {

    public final AuthManager owner;


    public UserDetailsObserver(AuthManager owner) {
        this.owner = owner;
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UserDetails value) {
        owner.userDetailsSubject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        // nothing to do
    }
}
