/*
 * Single operator that moves the subscription to its source onto the given scheduler.
 * subscribeActual gives the observer its disposable first and then schedules it, and run
 * subscribes it to the source. Results pass straight through on whatever thread the source signals
 * them. Disposal cancels both the upstream held in the atomic reference and the scheduled task
 * held in task.
 */
package rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SubscribeOnSingle<T> extends Single<T> {

	public final Scheduler scheduler;
	public final SingleSource<? extends T> source;

	public SubscribeOnSingle(SingleSource<? extends T> source, Scheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
        public final SingleObserver<? super T> downstream;
        public final SingleSource<? extends T> source;
        /**
         * Holds the scheduled subscription so that dispose can cancel it before run executes.
         */
        public final SequentialDisposable task;

        public SubscribeOnObserver(SingleObserver<? super T> actual, SingleSource<? extends T> source) {
            this.downstream = actual;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Downstream already received this observer in subscribeActual, so this only records
            // the upstream.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(this.task);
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
		// Downstream gets the disposable before anything is scheduled, so it can dispose before
		// the source is ever subscribed.
		observer.onSubscribe(parent);
		Disposable f = scheduler.scheduleDirect(parent);
		// If the observer was already disposed, task is disposed too, so replace disposes f and
		// the pending run is cancelled.
		DisposableHelper.replace(parent.task, f);
	}
}
