/*
 * Stand-in for room-rxjava2's RxRoom (androidx.room:room-rxjava2 is not served here): the one
 * member the DAOs call, handed on to RxJava 2.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query when subscribed; a query that throws ends in onError. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
