package app.competition

/** One competition of the league-table carousel: its calendar id, name and display order. */
data class CompetitionSummary(val id: String, val name: String?, val order: Int)
