/*
 * Passes the outcome of an RxJava Maybe to a coroutine continuation. Subscribing hooks coroutine
 * cancellation to disposal, and the Maybe then resumes the continuation once with its value, with
 * null when empty, or with a failure.
 */
package app.coroutine;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import io.reactivex.disposables.Disposable;

public final class CoroutineObserver
        implements io.reactivex.MaybeObserver<Object> {

    public final CancellableContinuation<Object> continuation;

    public CoroutineObserver(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }


    @Override
    public void onComplete() {
        // An empty Maybe resumes the coroutine with null, so the caller cannot tell an empty Maybe
        // from a null value.
        continuation.resumeWith(null);
    }

    @Override
    public void onError(Throwable e) {
            // Errors are wrapped by createFailure so they reach the continuation as its result.
            continuation.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableCanceller handler = new DisposableCanceller(d);
        // Cancelling the coroutine disposes the upstream subscription.
        continuation.invokeOnCancellation(handler);
    }

    @Override
    public void onSuccess(Object value) {
        continuation.resumeWith(value);
    }

}
