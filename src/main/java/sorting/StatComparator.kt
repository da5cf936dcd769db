package sorting

import app.auth.StatsHolder

/** Orders stat rows by their place in the stat key table (Stat2.count), smallest first. */
class StatComparator(@JvmField val type: Int) : Comparator<StatsHolder.Stat2> {
    override fun compare(first: StatsHolder.Stat2, second: StatsHolder.Stat2): Int = first.count.compareTo(second.count)
}
