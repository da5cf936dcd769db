/*
 * Single that, on each subscription, synchronously gives the observer a no-op disposable and then
 * the stored value. Every subscriber therefore receives the same value.
 */
package rx;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class SingleValue<T> extends Single<T> {

	public final T value;

	public SingleValue(T value) {
		this.value = (T) value;
	}

	@Override
	public final void subscribeActual(SingleObserver<? super T> observer) {
		observer.onSubscribe(EmptyDisposable.INSTANCE);
		observer.onSuccess(this.value);
	}
}
