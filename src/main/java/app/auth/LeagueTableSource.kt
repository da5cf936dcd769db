package app.auth

import app.feed.TournamentRepository
import feed.items.SectionItem.SectionHeaderItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A competition's league table: the stored and fetched standings of [tournamentId] (live or not)
 * go through [LeagueFeedMapper] (kind 0, the full table) or [LeagueFeedMapper2] (kind 1, the rows
 * round the club) into the repository's tables, which are emitted as one section.
 * The subscription is kept on the repository, so the next load can dispose it.
 */
class LeagueTableSource(
    private val repository: TournamentRepository,
    private val tournamentId: String,
    private val kind: Int,
    private val isLive: Boolean
) : ObservableOnSubscribe<SectionHeaderItem> {
    override fun subscribe(emitter: ObservableEmitter<SectionHeaderItem>) {
        repository.leagueTableDisposable = repository.localStore.fetchLeagues(tournamentId, isLive)
            .subscribe({
                // Kind 1 is the home tab's mini table: the club's rows as LeagueFeedMapper2 picks them.
                if (kind == 1) LeagueFeedMapper2(repository, tournamentId, isLive).invoke(it)?.let(emitter::onNext)
                else LeagueFeedMapper(emitter, tournamentId, repository, isLive).invoke(it)
            }, { StandingsFailure(emitter).invoke(it) })
    }
}
