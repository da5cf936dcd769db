package app.sort

// Mode 0 sorts by descending score; any other mode compares by the first selector that differs.
class SortComparator(private val keys: Any, private val mode: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (mode) {
        0 -> {
            val scores = keys as Ranking.Scores<Any?>
            // Higher scores sort first: scores 5 and 2 give -3, so 5 comes ahead.
            scores.scoreOf(o2) - scores.scoreOf(o1)
        }
        else -> {
            var comparison = 0
            for (selector in (keys as Array<Function1<Any?, Comparable<*>>>)) {
                comparison = compareValues(selector(o1), selector(o2))
                if (comparison != 0) break
            }
            // Stays zero when every selector ties or none are given.
            comparison
        }
    }
}
