/*
 * Turns tournament calendars into competition summaries keyed by calendar id, so duplicate ids
 * collapse to one summary, then sorts them by order through CompetitionComparator.
 */
package app.auth

import app.competition.CompetitionSummary
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar

class CompetitionListMapper(
    val cache: MatchPager
) : Function1<List<TournamentCalendar?>, List<CompetitionSummary>> {

    override fun invoke(list: List<TournamentCalendar?>): List<CompetitionSummary> {
        val summariesById = HashMap<String, CompetitionSummary>()

        val size = list.size
        for (index in 0..<size) {
            val calendar = list.get(index)

            val id = calendar?.id ?: ""
            // Null calendars and calendars without an id are skipped; for a repeated id the later
            // calendar replaces the earlier summary.
            if (id != "") {
                val name = calendar?.fieldCcCompetitionReference?.name
                // A missing display order becomes 0, so such entries sort before any positive
                // order.
                val order = calendar?.displayOrder ?: 0

                summariesById.put(id, CompetitionSummary(id, name, order))
            }
        }

        val arraylist = ArrayList<CompetitionSummary>(summariesById.size)

        for (entry in summariesById.entries) {
            arraylist.add(entry.value)
        }

        val uniqueList = arraylist
        val comparator = CompetitionComparator()

        return uniqueList.sortedWith(comparator)
    }
}
