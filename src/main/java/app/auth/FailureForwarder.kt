package app.auth

import io.reactivex.ObservableEmitter

class FailureForwarder(
	private val observer : ObservableEmitter<okhttp3.ResponseBody>
) : Function1<Throwable?, Unit> {
	
	/**
	 * Passes the throwable on to the observer unchanged, null included.
	 */
	override fun invoke(throwable : Throwable?) {
		observer.onError(throwable)
	}
}
