/*
 * Turns a league feed into one section of ranking rows for a tournament and emits it. Each
 * division with rankings becomes a DivisionTable stored in the owner's pagesByKey under the
 * tournament id, replacing any stored table with the same id. Then every stored table for that
 * tournament whose notification flag matches is sorted, and their rows are joined in that order.
 * The emitter gets at most one SectionHeaderItem and is completed afterwards, also when the feed
 * is null.
 */
package app.auth

import feed.items.RankingItem
import feed.items.RankingItem.BlankRankingItem
import feed.items.RankingItem.LowerRankingEntry
import feed.items.RankingItem.RankingNote
import feed.items.RankingItem.TopRankingEntry
import feed.items.RankingItem.TournamentItem
import feed.items.SectionItem.SectionHeaderItem
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking
import sorting.SortComparator
import io.reactivex.ObservableEmitter

class LeagueFeedMapper (
	private val observer : ObservableEmitter<SectionHeaderItem>,
	private val tournamentId : String,
	private val owner : MatchPager,
	private val notificationsEnabled : Boolean
) : Function1<LeagueFeed?, Unit> {
	
	override fun invoke(feed : LeagueFeed?) {
		feed?.apply {
			val repository = owner
			val tables = repository.pagesByKey
			if (stage != null && stage.size > 0) {
				
				for (stage1 in stage) {
					// Stages without a vertical value get 1000, which only affects the later table
					// ordering.
					val vertical = stage1.vertical ?: 1000
					
					if (stage1.division == null || stage1.division.isEmpty())
						continue
					
					for (division1 in stage1.division) {
						
						if (division1.ranking == null || division1.ranking.size <= 0)
							continue
						
						val calendar = tournamentCalendar
						if (competition != null && calendar != null)
							calendar.setCompetition(competition)
						
						val entries = ArrayList<RankingItem>(0)
						// Without a group id, the stage id and group name are joined. For example,
						// stage "s1" and group "A" give "s1A". This id decides which stored table
						// is replaced.
						val groupId = division1.groupId ?: "${stage1.id}${division1.groupName}"
						val items = division1.ranking
						val columns = division1.horizontal
						// The lowercased stage name has "regular season" removed, then the group
						// name is appended and the result trimmed. For example, "Regular Season"
						// with group "East" gives "East". An empty result adds no note row.
						val s = ((stage1.name?.lowercase()
						          ?.replace("regular season", "") ?: "") +
						         " ${division1.groupName ?: ""}").trim()
						
						if (calendar != null)
							entries.add(TournamentItem(calendar))
						if (s.isNotEmpty())
							entries.add(RankingNote(s))
						
						var teamRankingItem : TopRankingEntry? = null
						var position = -1
						var hasFollowedTeam = false
						if (items != null && items.size > 0) {
							try {
								// A failing sort is only logged, and the rows are used in whatever
								// order the list then holds.
								items.sortWith(SortComparator(6))
							} catch (e : Exception) {
								e.printStackTrace()
							}
							
							// A blank row separates groups of different rank status
							var rankStatus : String? = ""
							var seen = false
							for (rankingEntry in items) {
								val contestantCode = rankingEntry.contestantCode
								// rankStatus starts empty, so the first non-null status only sets
								// seen and later status changes add a blank row. A null status
								// counts as "normal" and adds a blank row unless the previous
								// status was "normal". Because of this, a first row with a null
								// status is preceded by a blank row.
								var status = rankingEntry.rankStatus
								if (status != null) {
									if (status != rankStatus) {
										if (!seen) {
											seen = true
										} else {
											entries.add(BlankRankingItem())
										}
									}
								} else {
									status = "normal"
									if (rankStatus != "normal") {
										entries.add(BlankRankingItem())
									}
								}
								
								rankStatus = status
								
								// If several rows match, the last one becomes the highlighted
								// entry. position is its index in entries, which counts the
								// leading tournament and note rows.
								if (contestantCode in repository.contestantCodes) {
									teamRankingItem = TopRankingEntry(rankingEntry)
									entries.add(teamRankingItem)
									hasFollowedTeam = true
									position = entries.size - 1
								} else {
									entries.add(LowerRankingEntry(rankingEntry))
								}
							}
						} else {
							entries.clear()
						}
						
						val table =
							DivisionTable(
								divisionTableId = groupId,
								tournamentId = tournamentId,
								vertical = vertical,
								horizontal = columns,
								hasHighlight = hasFollowedTeam,
								notificationsEnabled = notificationsEnabled,
								entries = entries,
								highlightedEntry = teamRankingItem,
								highlightIndex = position
							)
						
						// When no stored table has this id, remove gets null and leaves the list
						// unchanged. The new table is always appended at the end.
						if (tables.containsKey(tournamentId)) {
							tables[tournamentId]?.apply {
								remove(firstOrNull { table.divisionTableId == it.divisionTableId })
							}
							
							tables[tournamentId]?.add(table)
						} else
							tables[tournamentId] = ArrayList<DivisionTable>()
								.also { it.add(table) }
					}
				}
			}
			
			val out = ArrayList<RankingItem>()
			tables[tournamentId]?.apply {
				// Tables are sorted ascending by highlight flag, vertical and then horizontal, and
				// the order is then reversed. For example, tables (false,1,0) and (true,5,0) end
				// with the highlighted one first.
				val tables = filter { it.notificationsEnabled == notificationsEnabled }
					.sortedWith(compareBy(
						DivisionRowsSelector,
						DivisionKeySelector,
						TournamentKeySelector
					))
					.asReversed()
				for (table in tables)
					out.addAll(table.entries)
			}
			
			// This is emitted even when out is empty, for example when no stored table matches the
			// notification flag.
			observer.onNext(SectionHeaderItem(tournamentId, out))
		}
		observer.onComplete()
	}
}
