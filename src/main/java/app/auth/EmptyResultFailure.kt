package app.auth

import feed.items.ScreenItem
import io.reactivex.ObservableEmitter

/** On any error, emits the items collected so far and completes. */
class EmptyResultFailure (
	val observer : ObservableEmitter<List<ScreenItem>>,
	val tournaments : ArrayList<ScreenItem>
) : Function1<Throwable?, Unit> {
	
	/**
	 * The throwable is never inspected, so every failure looks like a possibly partial result.
	 */
	override fun invoke(throwable : Throwable?) {
		observer.onNext(tournaments)
		observer.onComplete()
	}
}
