/*
 * Rebuilds the ticket list from one TicketsObject. With nothing in any of its four lists, it shows
 * the no-tickets state. Otherwise it hides the empty state and adds up to three sections in a
 * fixed order: season tickets, upcoming matches, and one Ticket Stubs section holding sorted past
 * seasons followed by sorted past matches. Season and upcoming rows are inflated here, each with
 * its own click listener, while stub rows come from helper.addTicketRows. The loading view is
 * hidden on both paths.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import app.clicks.MatchActionClickListener
import app.clicks.MultiActionClickListener
import uk.co.tribehive.fli.cardiff.R

class TicketListUpdater(
    private val helper: TicketsViewHelper,
    private val emptyStateContainer: RelativeLayout,
    private val ticketList: LinearLayout,
    private val loadingView: View
) : (TicketsObject) -> Unit {

    override fun invoke(tickets: TicketsObject) {
        val futureMatches = tickets.ticketFutureMatches
        val pastMatches = tickets.ticketPastMatches
        val seasons = tickets.ticketsSeason
        val pastSeasons = tickets.ticketsPastSeason

        // Past matches count here too, so past matches alone are enough to avoid the empty state.
        val hasUpcoming = !futureMatches.isNullOrEmpty() || !pastMatches.isNullOrEmpty()
        val hasSeason = !seasons.isNullOrEmpty() || !pastSeasons.isNullOrEmpty()

        // Nothing to list: show the empty state instead
        if (!hasUpcoming && !hasSeason) {
            helper.showEmptyState(emptyStateContainer, helper.stateNoTickets)
            // The old rows are cleared even when the empty state is shown, so stale tickets never
            // stay under it.
            ticketList.removeAllViews()
            loadingView.visibility = View.GONE
            return
        }

        helper.showEmptyState(emptyStateContainer, helper.stateHidden)
        // Clearing before adding keeps a repeated call from duplicating rows.
        ticketList.removeAllViews()

        // This is the helper's context. Each row passes it to LayoutInflater.from.
        val inflater = helper.context

        if (!seasons.isNullOrEmpty()) {
            ticketList.addView(helper.createSectionHeader("Season Tickets"))
            seasons?.forEach { season ->
                val itemView: View = LayoutInflater.from(inflater).inflate(R.layout.view_match_ticket_item, null)
                val crest = itemView.findViewById<ImageView>(R.id.iw_crest)
                val comp = itemView.findViewById<ImageView>(R.id.iw_competition)
                val dateLabel = itemView.findViewById<LabelView>(R.id.lv_date)
                val team = itemView.findViewById<LabelView>(R.id.lv_team)
                val venue = itemView.findViewById<LabelView>(R.id.lv_venue)
                val dateLong = itemView.findViewById<LabelView>(R.id.lv_date_long)

                // Season rows hide the short date and always show the fixed stadium name. Their
                // team label is set only when seasonTicketName is non-null.
                dateLabel.visibility = View.GONE
                venue.text = "Cardiff City Stadium"

                val fixtureMatch = helper.ticketRepository?.matches?.get(season.ticketId)
                helper.loadFallbackCrest(crest)
                season.seasonTicketName?.let { team.text = it }
                itemView.setOnClickListener(MultiActionClickListener(6, season, helper))
                ticketList.addView(itemView)
            }
        }

        if (!futureMatches.isNullOrEmpty()) {
            ticketList.addView(helper.createSectionHeader("Upcoming Matches"))
            futureMatches.forEach { match ->
                val itemView: View = LayoutInflater.from(inflater).inflate(R.layout.view_match_ticket_item, null)
                val crest = itemView.findViewById<ImageView>(R.id.iw_crest)
                val comp = itemView.findViewById<ImageView>(R.id.iw_competition)
                val dateLabel = itemView.findViewById<LabelView>(R.id.lv_date)
                val team = itemView.findViewById<LabelView>(R.id.lv_team)
                val venue = itemView.findViewById<LabelView>(R.id.lv_venue)
                val dateLong = itemView.findViewById<LabelView>(R.id.lv_date_long)

                helper.loadOpponentCrest(match, crest)
                TicketsViewHelper.setDateLabels(match, dateLong, dateLabel)
                helper.loadCompetitionLogo(match, comp)
                TicketsViewHelper.setEventName(match, team)
                // Falls back to the fixed stadium name when match, matchInfo, venue or longName is
                // null.
                match.match?.matchInfo?.venue?.longName?.let { venue.text = it } ?: run { venue.text = "Cardiff City Stadium" }
                itemView.setOnClickListener(MatchActionClickListener(4, match, helper))
                ticketList.addView(itemView)
            }
        }

        if (!pastSeasons.isNullOrEmpty()) {
            ticketList.addView(helper.createSectionHeader("Ticket Stubs"))
            val comparator = TicketSeasonDateComparator()
            // sortedWith returns a new list, so the TicketsObject's own list keeps its order.
            val sorted = pastSeasons.sortedWith(comparator)
            helper.addTicketRows(ticketList, sorted)
        }

        if (!pastMatches.isNullOrEmpty()) {
            // The header is only added here when the past seasons block did not add it
            if (pastSeasons.isNullOrEmpty()) {
                ticketList.addView(helper.createSectionHeader("Ticket Stubs"))
            }
            val comparator = TicketMatchDateComparator()
            val sorted = pastMatches.sortedWith(comparator)
            // These rows follow any past-season rows under the same header.
            helper.addTicketRows(ticketList, sorted)
        }

        // This is reached only after every section has been added.
        loadingView.visibility = View.GONE
    }
}
