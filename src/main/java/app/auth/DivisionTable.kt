package app.auth

import feed.items.RankingItem
import feed.items.RankingItem.TopRankingEntry

/**
 * Entries and highlightedEntry are exposed as read-only types; highlightIndex is -1 when no
 * followed team appears.
 */
class DivisionTable (
	val divisionTableId : String,
	/** The key to the list of divisions for this group/tournament in [MatchPager.pagesByKey]*/
	tournamentId : String,
	val vertical : Int,
	val horizontal : Int,
	val hasHighlight : Boolean,
	val notificationsEnabled : Boolean,
	entries : ArrayList<RankingItem>,
	highlightedEntry : TopRankingEntry?,
	val highlightIndex : Int
) {
	val entries : List<RankingItem> = entries
	val highlightedEntry : RankingItem? = highlightedEntry
}
