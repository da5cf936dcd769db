package app.auth

import app.items.ItemFactory
import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

/** Runs [MatchListMapper] for the received list and forwards its results through [ResultsListConsumer]. */
class TournamentListMapper (
	private val owner : MatchPager,
	private val showDetails : Boolean,
	private val observer : io.reactivex.m<List<ScreenItem>>
) : Function1<List<TournamentCalendar>?, Unit> {
	
	override fun invoke(sourceItems : List<TournamentCalendar>?) {
		// A null list starts no work and sends nothing to the observer.
		if (sourceItems == null) return
		// Results reach the observer through ResultsListConsumer, while errors go to
		// IgnoreErrorHandler.
		f4.c_2(MatchListMapper(sourceItems, owner, showDetails, ItemFactory()))
			.n(i5.a_2.c)
			.j(v3.a_2.a())
			.c(
				c4.g_2(
					ResultsListConsumer(observer),
					IgnoreErrorHandler,
					a4.a_2.c
				)
			)
	}
}
