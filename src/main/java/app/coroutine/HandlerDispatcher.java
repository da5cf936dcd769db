/*
 * Coroutine dispatcher that runs all of its work on one RxJava Scheduler, including delays and
 * timeouts. Dispatched blocks and timed tasks go to scheduleDirect. Each timed call returns or
 * registers a handle that disposes the scheduled task, so cancelling the coroutine stops the
 * pending timer. Two dispatchers are equal when they wrap the very same Scheduler instance.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.TimeUnit;
import io.reactivex.Scheduler;

public final class HandlerDispatcher
        extends CoroutineDispatcher
        implements
        Delay
{

    public static final int version = 0;

    public final Scheduler scheduler;

    public HandlerDispatcher(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Each block is handed to the scheduler as a separate direct task.
        scheduler.scheduleDirect(block);
    }

    public final boolean equals(Object other) {
        if ((other instanceof HandlerDispatcher)) {
            HandlerDispatcher handlerDispatcher = (HandlerDispatcher)other;
            // Compares schedulers by reference, which matches the identity hash in hashCode.
            return (handlerDispatcher.scheduler == this.scheduler);
        } else {
            return false;
        }
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable orCreateJob, CoroutineContext satelliteBlock) {
        var satelliteTaskToken = scheduler.scheduleDirect(orCreateJob, timeMillis, TimeUnit.MILLISECONDS);

        // Disposing the returned handle disposes the scheduled Rx task, so a cancelled timeout
        // never fires.
        return () -> satelliteTaskToken.dispose();
    }

    public final int hashCode() {
        return System.identityHashCode(this.scheduler);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        // The resume runs undispatched because it is already on this dispatcher's scheduler
        // thread, which avoids a second scheduling hop.
        var satelliteTaskToken = scheduler.scheduleDirect(
                () -> continuation.resumeUndispatched(this, Unit.INSTANCE),
                timeMillis, TimeUnit.MILLISECONDS);


        // If the coroutine is cancelled before the delay ends, the pending timer task is disposed.
        continuation.invokeOnCancellation(new DisposableCanceller(satelliteTaskToken));
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        // Uses Delay's default delay, which suspends and then calls back into
        // scheduleResumeAfterDelay above.
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    public String toString() {
        return this.scheduler.toString();
    }
}
