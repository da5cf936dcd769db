package app.ui.items

import app.ui.lists.BaseListFragment
import feed.items.MatchEvent
import feed.items.ScreenItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDate
import rx.observer.CallbackObserver

/**
 * The home tab's today's matches row: of MatchSelector's fixture events, those whose match date
 * is today, each shown by the adapter's fixture holder for its state (kickoff, final whistle,
 * substitution, goal) as CategoryResultObserver maps the selected one.
 */
class TodayMatchesItemFragment : BaseListFragment() {
    override fun loadData() {
        val observer = CallbackObserver<List<MatchEvent>>(
            Consumer { events -> adapter.setItems(events.mapNotNull(::todayItem)) },
            Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        dataSource.matchRepository.matchesSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        subscription = observer
        disposables.add(observer)
    }

    private fun todayItem(event: MatchEvent): ScreenItem? {
        val (item, match) = when (event) {
            is MatchEvent.KickoffEvent -> ScreenItem.CalendarItem(event) to event.match
            is MatchEvent.FinalWhistleEvent -> ScreenItem.CommentaryItem(event) to event.match
            is MatchEvent.SubstitutionEvent -> ScreenItem.MatchItem(event) to event.match
            is MatchEvent.GoalEvent -> ScreenItem.GoalItem(event) to event.match
            else -> return null
        }
        return item.takeIf { match?.matchInfo?.match_Date?.toLocalDate() == LocalDate.now() }
    }
}
