/*
 * Orders competition summaries by ascending order value, so lower values sort first.
 */
package app.auth

import app.competition.CompetitionSummary

class CompetitionComparator : Comparator<CompetitionSummary> {

    override fun compare(
        competition: CompetitionSummary,
        competition2: CompetitionSummary
    ): Int {
        return competition.order.compareTo(competition2.order)
    }
}
