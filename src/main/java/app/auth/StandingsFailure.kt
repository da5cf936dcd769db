/*
 * Forwards an error to the standings emitter unless it is disposed; a null throwable throws here.
 */
package app.auth

import feed.items.SectionItem.SectionHeaderItem
import io.reactivex.ObservableEmitter

class StandingsFailure(
	val observer : ObservableEmitter<SectionHeaderItem>
) : Function1<Throwable?, Unit> {
	
	override fun invoke(throwable : Throwable?) {
		if (!observer.isDisposed)
			observer.onError(throwable!!)
	}
}
