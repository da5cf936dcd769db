/*
 * Tests the app's SubscribeOnSingle, ObserveOnSingle and SingleToObservable wrappers, composed as
 * the account screen composes them. Two named single-thread schedulers show which thread runs the
 * source and which thread receives the value or the error. A TestScheduler shows that disposing
 * before the scheduled subscription runs keeps the source from being called.
 */
package rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.concurrent.Executors;

import org.junit.Test;

/**
 * The account screen's stored-details read: the single is subscribed on one scheduler, its result
 * is handed over on another and seen as an observable; errors take the same way.
 */
public class SingleOperatorsTest {
    private static Scheduler named(String name) {
        // Each scheduler has one thread with a fixed name, so a thread's name tells which
        // scheduler ran a step.
        return Schedulers.from(Executors.newSingleThreadExecutor(r -> new Thread(r, name)));
    }

    @Test
    public void readsOnTheSubscribeSchedulerAndDeliversValueAndErrorOnTheOther() throws Exception {
        Scheduler io = named("read"), main = named("deliver");
        // A one-slot array lets the lambda record the thread that runs the callable.
        String[] readOn = new String[1];
        Single<String> stored = Single.fromCallable(() -> {
            readOn[0] = Thread.currentThread().getName();
            return "details";
        });
        TestObserver<String> seen = new SingleToObservable<String>(new ObserveOnSingle<>(new SubscribeOnSingle<>(stored, io), main)).test();
        // await blocks until a terminal event, because delivery happens on another thread.
        seen.await();
        seen.assertValue("details").assertComplete();
        assertEquals("read", readOn[0]);
        assertEquals("deliver", seen.lastThread().getName());

        TestObserver<String> failed = new SingleToObservable<String>(new ObserveOnSingle<>(
                new SubscribeOnSingle<>(Single.<String>error(new IOException("offline")), io), main)).test();
        failed.await();
        failed.assertError(IOException.class).assertNoValues();
        assertEquals("deliver", failed.lastThread().getName());
    }

    @Test
    public void disposingBeforeTheScheduledSubscribeLeavesTheSourceUnread() {
        TestScheduler io = new TestScheduler();
        String[] readOn = new String[1];
        // A TestScheduler runs nothing until triggerActions is called, so the dispose here comes
        // before the scheduled subscribe.
        TestObserver<String> seen = new SubscribeOnSingle<>(Single.fromCallable(() -> readOn[0] = "read"), io).test();
        seen.dispose();
        io.triggerActions();
        // The callable never ran, so the slot stays null.
        assertNull(readOn[0]);
        seen.assertNoValues();
    }
}
