/*
 * Receives level values and posts their handling to the owning RefreshTimer's handler, so the
 * timer is only changed on that handler's thread.
 */
package stats;


import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import app.lazy.RefreshTimer;

public final class LevelObserver implements Observer<Object> {

    public final RefreshTimer owner;

    public LevelObserver(RefreshTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        // A value that is not an Integer makes this cast throw ClassCastException.
        Integer level = (Integer) o;
        this.owner.handler.post(new TimeoutUpdater(this, level));
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {
        // On error the interval falls back to 30000 ms and a refresh is scheduled anyway, so
        // refreshing continues after the level stream ends.
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                owner.timeoutMillis = 30000L;
                owner.scheduleRefresh();
            }
        });
    }
}
