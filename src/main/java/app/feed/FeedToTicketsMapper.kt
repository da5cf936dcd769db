/*
 * Turns a tickets feed into a TicketsObject split by time, refreshes the shared TicketCache id
 * maps along the way, and emits the result once per feed without completing. Season tickets are
 * sorted by seasonTicketId and split into active and past. Match tickets are split into future and
 * past. A section is skipped when its feed list is null, and its cache map is then left untouched.
 */
package app.feed

import io.reactivex.ObservableEmitter
import app.countdown.DateTimeUtils
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject

class FeedToTicketsMapper(
    private val emitter: ObservableEmitter<TicketsObject>,
    private val repo: TicketCache
) : Function1<FensatroTicketsFeed, Unit> {

    override fun invoke(feed: FensatroTicketsFeed) {
        val cache = repo
        val ticketsResult = TicketsObject()
        val now = DateTimeUtils.nowUtc().toLocalDateTime()

        feed.ticketSeason?.let { seasonList ->
            val activeSeasons = ArrayList<TicketSeason>()
            val expiredSeasons = ArrayList<TicketSeason>()
            val seasonsMap = cache.seasons
            // Cleared before refilling, so ids from an earlier feed don't linger; a season without
            // ticketId is left out of the map and out of both lists.
            seasonsMap.clear()

            if (seasonList.size > 1) {
                seasonList.sortWith(SeasonTicketComparator())
            }
            for (ticket in seasonList) {
                val ticketId = ticket.ticketId ?: continue
                seasonsMap[ticketId] = ticket

                val startTime = ticket.seasonTicketLocalDateTime
                val endTime = ticket.seasonTicketEndDateLocalDateTime
                val nowForCheck = DateTimeUtils.nowUtc().toLocalDateTime()
                // With an end date, expired means that date has passed. Without one, a season is
                // active only if it started this year or last year: with now in 2025, a 2024 start
                // is active, while a 2023 start or no start is expired.
                val isExpired = endTime?.isBefore(nowForCheck)
                    ?: (startTime == null || startTime.year != nowForCheck.year && startTime.year + 1 != nowForCheck.year)

                if (isExpired) expiredSeasons.add(ticket) else activeSeasons.add(ticket)
            }
            ticketsResult.setTicketsSeason(activeSeasons)
            ticketsResult.setTicketsPastSeason(expiredSeasons)
        }

        feed.ticketMatch?.let { matchList ->
            val futureMatches = ArrayList<TicketMatch>()
            val pastMatches = ArrayList<TicketMatch>()
            val matchesMap = cache.matches
            matchesMap.clear()

            for (ticket in matchList) {
                val matchTime = ticket.eventMatchLocalDateTime
                val ticketId = ticket.ticketId
                if (ticketId != null) {
                    matchesMap[ticketId] = ticket
                }
                // A match stays in the future list until 8 hours after its start, so a 19:00 match
                // moves to past at 03:00 next day; a match with no time goes to past, and one with
                // no id is still classified.
                if (matchTime != null && now.isBefore(matchTime.plusHours(8L))) {
                    futureMatches.add(ticket)
                } else {
                    pastMatches.add(ticket)
                }
            }
            ticketsResult.setTicketFutureMatches(futureMatches)
            ticketsResult.setTicketPastMatches(pastMatches)
        }

        emitter.onNext(ticketsResult)
    }
}
