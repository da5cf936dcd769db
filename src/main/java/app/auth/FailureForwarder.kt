package app.auth

import io.reactivex.ObservableEmitter

class FailureForwarder(
	private val observer : ObservableEmitter<okhttp3.ResponseBody>
) : Function1<Throwable?, Unit> {
	
	/**
	 * Passes the throwable on to the observer unchanged; a null one throws.
	 */
	override fun invoke(throwable : Throwable?) {
		observer.onError(throwable!!)
	}
}
