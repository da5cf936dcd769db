package app.auth

import app.feed.TournamentRepository
import feed.items.PersonListItem
import feed.items.ScreenItem
import feed.items.SectionItem.SectionHeaderItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import rx.observer.CallbackObserver

/**
 * The home tab's league carousel: the club's competitions ([MatchPager.pagedStream]) each load
 * their mini table through [LeagueTableSource], those with rows go out as one collapsed
 * [ScreenItem.LineUpItem] row. The subscription is kept on the repository, so the next load can
 * dispose it.
 */
class TournamentLoader(private val repository: TournamentRepository) : ObservableOnSubscribe<List<ScreenItem>> {
    override fun subscribe(emitter: ObservableEmitter<List<ScreenItem>>) {
        val competitions = repository.pagedStream() ?: return emitter.onComplete()
        val observer = CallbackObserver<List<SectionHeaderItem>>(
            Consumer { emitter.onNext(listOf(ScreenItem.LineUpItem(PersonListItem.SponsorsList(it, false)))) },
            Consumer { emitter.tryOnError(it) },
            Action { emitter.onComplete() })
        repository.observer = observer
        competitions.take(1)
            .flatMapSingle { list ->
                Observable.fromIterable(list)
                    .concatMap { Observable.create(LeagueTableSource(repository, it.id, 1, false)).take(1) }
                    .collect({ ArrayList<SectionHeaderItem>() }, { tables, table -> NonEmptyTableFilter(tables).invoke(table) })
            }
            .subscribe(observer)
    }
}
