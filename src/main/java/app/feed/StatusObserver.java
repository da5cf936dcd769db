/*
 * Passes each Integer it observes to ContentRepository.applyType for its target; a failure applies
 * type 4 instead, and completion does nothing.
 */
package app.feed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class StatusObserver implements Observer<Integer> {

    public final ContentRepository target;


    public StatusObserver(ContentRepository target) {
        this.target = target;
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Integer value) {
        ContentRepository.applyType(target, value);
    }

    @Override
    public void onError(Throwable e) {
        ContentRepository.applyType(target, 4);
    }

    @Override
    public void onComplete() {

    }
}
