package sorting

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking

// Holds several orderings in one class; [type] selects the one used by compare
class SortComparator(@JvmField val type: Int) : Comparator<Any?> {

  /**
   * Each branch casts without checking, so elements of the wrong kind for the selected type throw
   * ClassCastException.
   */
  override fun compare(first: Any?, second: Any?): Int =
      when (type) {
        6 -> {
          val lhs = first as Ranking
          val rhs = second as Ranking
          // Null ranks sort after the others and compare as equal to each other.
          if (lhs.rank != null && rhs.rank != null) {
            lhs.rank.compareTo(rhs.rank)
          } else {
            compareValues(lhs.rank == null, rhs.rank == null)
          }
        }
        else -> {
          // Every type other than 6 lands here; null matches or a missing matchInfo sort last.
          val lhs = first as Match?
          val rhs = second as Match?
          if (lhs?.matchInfo != null && rhs?.matchInfo != null) {
            lhs.matchInfo.localDateTime_UTC.compareTo(rhs.matchInfo.localDateTime_UTC)
          } else {
            compareValues(lhs?.matchInfo == null, rhs?.matchInfo == null)
          }
        }
      }
}
