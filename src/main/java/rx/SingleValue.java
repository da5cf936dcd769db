package rx;

import androidx.paging.RemoteMediator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class SingleValue<T> extends Single<T> {

	public final T value;

	public SingleValue(RemoteMediator.InitializeAction value) {
		this.value = (T) value;
	}

	@Override
	public final void subscribeActual(SingleObserver<? super T> observer) {
		// Subscription is signalled before success; the value is emitted synchronously on the
		// subscribing thread.
		observer.onSubscribe(z3.d_2.INSTANCE);
		observer.onSuccess(this.value);
	}
}
