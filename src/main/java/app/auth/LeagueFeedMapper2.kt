/*
 * Builds a ranking section for one competition from a league feed. For each division with ranking
 * rows, it picks a short window of rows around the first contestant whose code is in the pager's
 * contestantCodes, or the top three rows when none matches. It wraps that window in a
 * DivisionTable and stores it in cache.recentByKey under the competition id. It then gathers the
 * stored tables for that id whose notification flag equals activeOnly and that have a highlight,
 * sorts them, and flattens their entries under an optional tournament header. Because recentByKey
 * belongs to the shared MatchPager, tables stored by earlier calls for the same id are included
 * too.
 */
package app.auth

import feed.items.RankingItem
import feed.items.RankingItem.TournamentItem
import feed.items.SectionItem.SectionHeaderItem
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed

class LeagueFeedMapper2(
    val cache: MatchPager,
    val competitionId: String?,
    val activeOnly: Boolean
) : Function1<LeagueFeed, SectionHeaderItem?> {

    override fun invoke(feed: LeagueFeed): SectionHeaderItem? {
        // A null competitionId returns null before anything is read or stored.
        val key = competitionId ?: return null
        val tablesByKey = cache.recentByKey
        val stage = feed.stage

        if (stage != null) {
            for (currentStage in stage) {
                // A stage without a vertical value gets 1000.
                val visible = currentStage.vertical ?: 1000
                val list = currentStage.division
                if (list != null) {
                    for (division in list) {
                        val ranking = division.ranking
                        if (ranking != null && ranking.size > 0) {
                            val cache = ArrayList<RankingItem>(0)
                            val tableId = division.groupId
                                ?: "${currentStage.id}${division.groupName}"
                            val horizontal = division.horizontal

                            var index = ranking.indexOfFirst {
                                this.cache.contestantCodes.contains(it.contestantCode)
                            }
                            // minusOne is true exactly when a tracked contestant was found in this
                            // ranking.
                            val minusOne = index != -1
                            // With no match, up to the first three rows are added as lower
                            // entries; index stays -1, so the final branch below adds nothing more
                            // and rankingitem ends up null with position -1.
                            if (index == -1) {
                                for (i in 0..2) {
                                    if (i < ranking.size) {
                                        val rankingitem_lowerrankingentry = RankingItem.LowerRankingEntry(ranking[i])
                                        cache.add(rankingitem_lowerrankingentry)
                                    }
                                }
                            }

                            val rankingitem: RankingItem.TopRankingEntry?
                            var position = -1

                            // A match on the first row with more than two rows gives Top(0),
                            // Lower(1), Lower(2). With index 0 and only one or two rows, the final
                            // branch runs instead and gives Top(0), plus Lower(1) if that row
                            // exists.
                            if (index == 0 && ranking.size > 2) {
                                val rankingitem_topentry = RankingItem.TopRankingEntry(ranking[0])
                                cache.add(rankingitem_topentry)

                                val size = ranking.size
                                for (i in 1 until size) {
                                    val rankingitem_lowerrankingentry = RankingItem.LowerRankingEntry(ranking[i])
                                    cache.add(rankingitem_lowerrankingentry)
                                    if (i == 2) {
                                        break
                                    }
                                }

                                position = 0
                                rankingitem = rankingitem_topentry
                            } else if (index > 0 && index == ranking.size - 1) {
                                for (k in (ranking.size - 3).coerceAtLeast(0)..ranking.size - 2) {
                                    val rankingitem_lowerrankingentry = RankingItem.LowerRankingEntry(ranking[k])
                                    cache.add(rankingitem_lowerrankingentry)
                                }
                                if (ranking.size - 1 > 0) {
                                    val rankingitem_topentry = RankingItem.TopRankingEntry(ranking[ranking.size - 1])
                                    cache.add(rankingitem_topentry)
                                    position = ranking.size - 1
                                    rankingitem = rankingitem_topentry
                                } else {
                                    rankingitem = null
                                }
                            } else {
                                // Example with index 3 of 6: Lower(2), Top(3), Lower(4). When
                                // index is 0 no preceding row is added.
                                val max = Math.max(0, index - 1)
                                if (index > 0 && max < ranking.size) {
                                    val rankingitem_lowerrankingentry = RankingItem.LowerRankingEntry(ranking[max])
                                    cache.add(rankingitem_lowerrankingentry)
                                }

                                if (index != -1 && index < ranking.size) {
                                    val rankingitem_topentry = RankingItem.TopRankingEntry(ranking[index])
                                    cache.add(rankingitem_topentry)
                                    position = index
                                    rankingitem = rankingitem_topentry
                                } else {
                                    rankingitem = null
                                }

                                if (index != -1 && index + 1 < ranking.size) {
                                    val rankingitem_lowerrankingentry2 = RankingItem.LowerRankingEntry(ranking[index + 1])
                                    cache.add(rankingitem_lowerrankingentry2)
                                }
                            }

                            val divisiontable = DivisionTable(
                                tableId,
                                key,
                                visible,
                                horizontal,
                                minusOne,
                                activeOnly,
                                cache,
                                rankingitem,
                                position
                            )

                            val arraylist = tablesByKey
                            // A table in this key's list with the same divisionTableId as the new
                            // table is removed before the new one is appended, so the newest copy
                            // wins and moves to the end.
                            if (tablesByKey.containsKey(key)) {
                                val tables = arraylist[key]
                                if (tables != null) {
                                    val existing = arraylist[key]?.firstOrNull { it.divisionTableId == divisiontable.divisionTableId }
                                    existing?.let { tables.remove(it) }
                                }

                                arraylist[key]?.add(divisiontable)
                            } else {
                                arraylist[key] = arrayListOf(divisiontable)
                            }
                        }
                    }
                }
            }
        }

        val rankingEntries = ArrayList<RankingItem>()
        val storedTables = tablesByKey[key]

        if (storedTables != null) {
            val highlighted = ArrayList<DivisionTable>()
            for (table in storedTables) {
                // Only tables whose notification flag matches activeOnly and that have a highlight
                // contribute entries.
                if (table.notificationsEnabled == activeOnly && table.hasHighlight) {
                    highlighted.add(table)
                }
            }

            // Sorts by the three selectors in turn, each later selector only breaking ties left by
            // the earlier ones.
            val comparator = compareBy<DivisionTable>(
                DivisionRowsSelectorAlt,
                DivisionKeySelectorAlt,
                TournamentKeySelectorAlt
            )

            // Tables are added in reverse of the sorted order
            for (table in highlighted.sortedWith(comparator).asReversed()) {
                rankingEntries.addAll(table.entries)
            }
        }

        val tournamentcalendar = feed.tournamentCalendar
        val multicompetition = feed.competition
        if (multicompetition != null && tournamentcalendar != null) {
            // The feed's competition is set on the tournament calendar only when both exist,
            // before that calendar becomes the header item.
            tournamentcalendar.competition = multicompetition
        }

        val items = ArrayList<RankingItem>(0)
        // The header item is added only when there are entries. In that case a null
        // tournamentCalendar leaves the header item out.
        if (rankingEntries.size > 0) {
            tournamentcalendar?.let { items.add(TournamentItem(it)) }
            items.addAll(rankingEntries)
        }

        // A section is returned even with no items, e.g. when no stored table passes the filter.
        return SectionHeaderItem(key, items)
    }
}
