package sorting

import com.kaltura.android.exoplayer2.ui.b.b_2
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking
import positions.PositionTable.PositionEntry
import rankings.RankedList.RankedEntry
import tracks.TrackOrdering.KeyComparator

// Holds several orderings in one class; [type] selects the one used by compare
class SortComparator(@JvmField val type: Int) : Comparator<Any?> {

  /**
   * Each branch casts without checking, so elements of the wrong kind for the selected type throw
   * ClassCastException.
   */
  override fun compare(first: Any?, second: Any?): Int =
      when (type) {
        0 -> {
          val lhs = first as TimedEvent
          val rhs = second as TimedEvent
          // Ascending by time.
          when {
            lhs.time < rhs.time -> -1
            lhs.time == rhs.time -> 0
            else -> 1
          }
        }
        1 -> {
          val left = first as PositionEntry
          val right = second as PositionEntry
          // Descending by index
          right.index.compareTo(left.index)
        }
        2 -> {
          val left = first as RankedEntry
          val right = second as RankedEntry
          left.entry.rank.compareTo(right.entry.rank)
        }
        3 -> {
          val lRank = first as Int
          val rRank = second as Int

          // -1 sorts before every other value
          when {
            lRank == -1 && rRank == -1 -> 0
            lRank == -1 -> -1
            rRank == -1 -> 1
            else -> lRank - rRank
          }
        }
        4 -> KeyComparator.compareKeys(first as KeyComparator, second as KeyComparator)
        5 -> {
          val left = first as b_2
          val right = second as b_2
          // Descending by b, then ascending by c, then ascending by d as tie-breakers.
          var result: Int = right.b.compareTo(left.b)

          if (result == 0) {
            result = left.c.compareTo(right.c)

            if (result == 0) {
              result = left.d.compareTo(right.d)
            }
          }

          result
        }
        6 -> {
          val lhs = first as Ranking
          val rhs = second as Ranking
          // If either rank is null the pair compares as equal, so null ranks get no fixed
          // position.
          if (lhs.rank != null && rhs.rank != null) {
            lhs.rank.compareTo(rhs.rank)
          } else {
            0
          }
        }
        else -> {
          // Every type outside 0 to 6 lands here; null matches or a missing matchInfo compare as
          // equal.
          val lhs = first as Match?
          val rhs = second as Match?
          if (lhs?.matchInfo != null && rhs?.matchInfo != null) {
            lhs.matchInfo.localDateTime_UTC.compareTo(rhs.matchInfo.localDateTime_UTC)
          } else {
            0
          }
        }
      }
}
