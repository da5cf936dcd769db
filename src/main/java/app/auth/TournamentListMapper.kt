package app.auth

import app.items.ItemFactory
import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import io.reactivex.Observable

/** Runs [MatchListMapper] for the received list and forwards its results through [ResultsListConsumer]. */
class TournamentListMapper (
	private val owner : MatchPager,
	private val showDetails : Boolean,
	private val observer : ObservableEmitter<List<ScreenItem>>
) : Function1<List<TournamentCalendar>?, Unit> {
	
	override fun invoke(sourceItems : List<TournamentCalendar>?) {
		// A null list starts no work and sends nothing to the observer.
		if (sourceItems == null) return
		// Results reach the observer through ResultsListConsumer, while errors are
		// passed on to the observer.
		Observable.create(MatchListMapper(sourceItems, owner, showDetails, ItemFactory()))
			.subscribeOn(Schedulers.io())
			.j(AndroidSchedulers.mainThread())
			.c(
				CallbackObserver(
					ResultsListConsumer(observer),
					Consumer<Throwable> { observer.onError(it) },
					Functions.EMPTY_ACTION
				)
			)
	}
}
