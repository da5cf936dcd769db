/*
 * Suspends a coroutine until an RxJava Single finishes, without blocking a thread. awaitSingle
 * builds a cancellable continuation on the caller's intercepted continuation, subscribes an
 * anonymous observer to the source, and returns what the continuation reports. The observer links
 * the two sides: its subscription is disposed if the coroutine is cancelled, a success value
 * resumes the coroutine normally, and an error resumes it as a failure.
 */
package app.coroutine;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import io.reactivex.disposables.Disposable;

public final class Awaits {

    /**
     * Subscribes to source and returns whatever getResult() yields once the continuation is wired to every
     * callback.
     */
    public static <T> Object awaitSingle(SingleSource<T> source, Continuation<? super T> completion) {
        // The continuation wraps the intercepted form of completion, so resumption goes through
        // the caller's dispatcher rather than running on the Rx callback thread.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);

        final CancellableContinuationImpl it = cancellable;
        // Cancellability must be set up before subscribing, because the source may call back
        // during subscribe and reach invokeOnCancellation or resumeWith.
        it.initCancellability();
        source.subscribe(new SingleObserver<T>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                CancellableContinuation continuation = it;
                DisposableCanceller handle;
                handle = new DisposableCanceller(disposable);
                // From here on, cancelling the coroutine disposes the Rx subscription through
                // DisposableCanceller.
                continuation.invokeOnCancellation(handle);
            }


            @Override
            public void onSuccess(T t) {
                CancellableContinuation continuation = it;
                continuation.resumeWith(t);
            }


            @Override
            public void onError(Throwable e) {
                CancellableContinuation continuation = it;
                // Errors are wrapped by createFailure and resumed, not thrown from this callback.
                continuation.resumeWith(ResultKt.createFailure(e));
            }
        });

        // getResult yields COROUTINE_SUSPENDED if no callback has resumed yet; if the Single
        // already finished inside subscribe, it returns that value or throws that error.
        var result = cancellable.getResult();

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        return result;
    }


}
