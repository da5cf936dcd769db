package rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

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

	public static final class SingleToObservableObserver<T> extends c4.d_2<T> implements SingleObserver<T> {

		public w3.c_2 upstream;

		@Override
		public final void onSubscribe(w3.c_2 d) {
			if (z3.c_2.f(this.upstream, d)) {
				this.upstream = d;
				this.a.onSubscribe(this);
			}
		}

		@Override
		public final void onError(Throwable error) {
			// 0x36 marks states in which the downstream may no longer be signalled
			if ((get() & 0x36) != 0) {
				n4.a_2.b(error);
			} else {
				// Marks the terminal state before signalling, so a second onError takes the other
				// branch instead of reaching downstream twice.
				lazySet(2);
				this.a.onError(error);
			}
		}

		/**
		 * After dispose the state is 4, and 4 & 0x36 is nonzero, so a late error never reaches
		 * downstream.
		 */
		@Override
		public final void dispose() {
			set(4);
			c = null;
			this.upstream.dispose();
		}

		protected SingleToObservableObserver(Observer<? super T> downstream) {
			super(downstream);
		}
	}
}
