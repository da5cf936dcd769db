package app.coroutine;

import i6.j0_2;
import i6.r0_2;
import i6.z_2;

import Scheduler;

import java.util.concurrent.TimeUnit;
import io.reactivex.Scheduler;

public final class HandlerDispatcher
        extends z_2
        implements
        j0_2
{

    public static final int version = 0;

    public final q_2 scheduler;

    public HandlerDispatcher(q_2 scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void dispatch(q5.f_2 context, Runnable block) {
        // The context is ignored; every block goes straight to the scheduler with no delay.
        scheduler.scheduleDirect(block);
    }

    /**
     * Two dispatchers are equal only when they wrap the very same scheduler instance.
     */
    public final boolean equals(Object other) {
        if ((other instanceof HandlerDispatcher)) {
            HandlerDispatcher handlerDispatcher = (HandlerDispatcher)other;
            return (handlerDispatcher.scheduler == this.scheduler);
        } else {
            return false;
        }
    }

    @Override
    public r0_2 h(long timeMillis, Runnable orCreateJob, q5.f_2 satelliteBlock) {
        // The delay is in milliseconds; the returned handle disposes the scheduled task when
        // called.
        var satelliteTaskToken = scheduler.scheduleDirect(orCreateJob, timeMillis, TimeUnit.MILLISECONDS);

        return () -> satelliteTaskToken.dispose();
    }

    /**
     * Identity hash of the scheduler, matching equals, which compares schedulers by reference.
     */
    public final int hashCode() {
        return System.identityHashCode(this.scheduler);
    }

    @Override
    public void l(long timeMillis, i6.j_2 continuation) {
        var satelliteTaskToken = scheduler.scheduleDirect(
                new androidx.browser.trusted.c_2(20, continuation, this),
                timeMillis, TimeUnit.MILLISECONDS);


        // Registering the disposable ties the pending delayed resume to the continuation.
        continuation.n(new DisposableCanceller(satelliteTaskToken));
    }

    public String toString() {
        return this.scheduler.toString();
    }
}
