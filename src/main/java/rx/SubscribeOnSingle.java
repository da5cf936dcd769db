package rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import z3.f_2;

public final class SubscribeOnSingle<T> extends Single<T> {

	public final Scheduler scheduler;
	public final SingleSource<? extends T> source;

	public SubscribeOnSingle(SingleSource<? extends T> source, Scheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	public static final class SubscribeOnObserver<T> extends AtomicReference<w3.c_2> implements SingleObserver<T>, w3.c_2, Runnable {
        public final SingleObserver<? super T> downstream;
        public final SingleSource<? extends T> source;
        public final f_2 task;

        public SubscribeOnObserver(SingleObserver<? super T> actual, SingleSource<? extends T> source) {
            this.downstream = actual;
            this.source = source;
            this.task = new f_2();
        }

        @Override
        public final void onSubscribe(w3.c_2 d) {
            // The upstream disposable is not passed on; downstream already received this wrapper
            // in subscribeActual.
            z3.c_2.e(this, d);
        }

        @Override
        public final void onSuccess(T value) {
            // Results pass straight through on whatever thread the source signals from; only
            // subscribing moves to the scheduler.
            this.downstream.onSuccess(value);
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final boolean h() {
            return z3.c_2.b(get());
        }

        @Override
        public final void dispose() {
            z3.c_2.a(this);
            z3.c_2.a(this.task);
        }

        // Subscribes to the source on the scheduler's thread.
        @Override
        public final void run() {
            this.source.subscribe(this);
        }
    }

	@Override
	public final void subscribeActual(SingleObserver<? super T> observer) {
		SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer, this.source);
		// Downstream gets the wrapper before scheduling, so it can dispose even before the source
		// is subscribed.
		observer.onSubscribe(parent);
		w3.c_2 f = scheduler.scheduleDirect(parent);
		// The scheduled work is kept in task so dispose() reaches it as well as the upstream.
		z3.c_2.c(parent.task, f);
	}
}
