/*
 * Adapts a Single into an Observable that emits the single value and then completes, or forwards
 * the error. The inner observer extends DeferredScalarDisposable, whose integer state is updated
 * by complete and is also set directly by onError and dispose.
 */
package rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleToObservable<T> extends Observable<T> {

	public final SingleSource<? extends T> source;

	public SingleToObservable(ObserveOnSingle source) {
		this.source = source;
	}

	@Override
	public final void subscribeActual(Observer<? super T> observer) {
		SingleToObservableObserver<T> parent = new SingleToObservableObserver<T>(observer);
		this.source.subscribe(parent);
	}

	public static final class SingleToObservableObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

		public Disposable upstream;

		@Override
		public final void onSubscribe(Disposable d) {
			// validate accepts only the first upstream, so downstream is told of the subscription
			// once.
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;
				this.downstream.onSubscribe(this);
			}
		}

		@Override
		public final void onSuccess(T value) {
			complete(value);
		}

		@Override
		public final void onError(Throwable error) {
			// 0x36 marks states in which the downstream may no longer be signalled
			if ((get() & 0x36) != 0) {
				RxJavaPlugins.onError(error);
			} else {
				// 2 & 0x36 is 2, so once this state is set, any later error goes to RxJavaPlugins
				// instead of downstream.
				lazySet(2);
				this.downstream.onError(error);
			}
		}

		/**
		 * Setting the state to 4 gives 4 & 0x36 = 4, so an error arriving after dispose goes to
		 * RxJavaPlugins. Dispose also drops any held value and cancels the upstream.
		 */
		@Override
		public final void dispose() {
			set(4);
			value = null;
			this.upstream.dispose();
		}

		protected SingleToObservableObserver(Observer<? super T> downstream) {
			super(downstream);
		}
	}
}
