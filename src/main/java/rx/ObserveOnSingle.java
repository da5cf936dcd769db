/*
 * Single operator that subscribes to its source at once but re-delivers the success value or error
 * on the given scheduler. The per-subscriber observer stores the result in a field, schedules
 * itself, and signals downstream from run. Its atomic reference holds the upstream disposable
 * first and the scheduled task afterwards, so dispose cancels whichever one is current.
 */
package rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObserveOnSingle<T> extends Single<T> {

	public final SingleSource<T> source;
	public final Scheduler scheduler;

	public ObserveOnSingle(SingleSource<T> source, Scheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	@Override
	public final void subscribeActual(SingleObserver<? super T> observer) {
		ObserveOnObserver<T> parent = new ObserveOnObserver<T>(observer, this.scheduler);
		this.source.subscribe(parent);
	}

	public static final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
		public final SingleObserver<? super T> downstream;
		public final Scheduler scheduler;
		public Throwable error;
		public T value;

		public ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
			this.downstream = downstream;
			this.scheduler = scheduler;
		}

		@Override
		public final void onSubscribe(Disposable d) {
			// setOnce accepts only the first upstream. Downstream receives this observer, so its
			// dispose goes through here.
			if (DisposableHelper.setOnce(this, d)) {
				this.downstream.onSubscribe(this);
			}
		}

		@Override
		public final void dispose() {
			DisposableHelper.dispose(this);
		}

		@Override
		public final boolean isDisposed() {
			return DisposableHelper.isDisposed(get());
		}

		@Override
		public final void onError(Throwable error) {
			this.error = error;
			// The error is stored before scheduling so that run can read it. If this observer is
			// already disposed, replace disposes the new task instead of storing it.
			DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
		}

		@Override
		public final void onSuccess(T value) {
			this.value = value;
			DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
		}

		// Delivers the stored result on the scheduler's thread.
		@Override
		public final void run() {
			Throwable ex = this.error;
			// A null error means onSuccess stored the value instead.
			if (ex != null) {
				this.downstream.onError(ex);
			} else {
				this.downstream.onSuccess(this.value);
			}
		}
	}
}
