package app.coroutine;

import l5.p_2;
import io.reactivex.disposables.Disposable;

public final class CoroutineObserver
        implements io.reactivex.j_2<Object> {

    public final i6.i_2<Object> continuation;

    public CoroutineObserver(i6.j_2 continuation) {
        this.continuation = continuation;
    }


    @Override
    public void onComplete() {
        // Completion without a value resumes the continuation with null.
        continuation.resumeWith(null);
    }

    @Override
    public void onError(Throwable e) {
            // Errors are wrapped by p_2.a so they reach the continuation as its result.
            continuation.resumeWith(p_2.a(e));
    }

    @Override
    public void a(Disposable d) {
        DisposableCanceller handler = new DisposableCanceller(d);
        // Registered when the subscription arrives, so the continuation holds the disposable from
        // then on.
        continuation.n(handler);
    }

    @Override
    public void onSuccess(Object value) {
        continuation.resumeWith(value);
    }

}
