/*
 * Each formation is built once, when the object loads, from its digit code. The goalkeeper's
 * column always comes first, and each digit adds a column holding that many consecutive position
 * numbers.
 */
package app.auth

/**
 * The lineup pitch's formations: each is its columns from the goalkeeper to the forwards, and each
 * column the formation places in it, numbered from 1 (the goalkeeper) column by column.
 */
object FormationLayouts {
    /**
     * For columns("433") the result is [[1],[2,3,4,5],[6,7,8],[9,10,11]]: next starts at 2, each
     * range is taken from next, and next then moves on by that column's size.
     */
    private fun columns(code: String): List<List<String>> {
        var next = 2
        // Characters that are not digits are dropped, so "343d" builds the same columns as "343".
        return listOf(listOf("1")) + code.filter(Char::isDigit).map { c ->
            val size = c - '0'
            (next until next + size).map { it.toString() }.also { next += size }
        }
    }

    @JvmField val DEFAULT_FORMATION = columns("442")
    @JvmField val FORMATION_343 = columns("343")
    @JvmField val FORMATION_352 = columns("352")
    @JvmField val FORMATION_433 = columns("433")
    @JvmField val FORMATION_451 = columns("451")
    @JvmField val FORMATION_532 = columns("532")
    @JvmField val FORMATION_541 = columns("541")
    @JvmField val FORMATION_3142 = columns("3142")
    @JvmField val FORMATION_3241 = columns("3241")
    @JvmField val FORMATION_3331 = columns("3331")
    @JvmField val FORMATION_3412 = columns("3412")
    @JvmField val FORMATION_3421 = columns("3421")
    @JvmField val FORMATION_343D = columns("343d")
    @JvmField val FORMATION_3511 = columns("3511")
    @JvmField val FORMATION_4132 = columns("4132")
    @JvmField val FORMATION_4141 = columns("4141")
    @JvmField val FORMATION_4222 = columns("4222")
    @JvmField val FORMATION_4231 = columns("4231")
    /**
     * The digits sum to 10 outfield positions, numbered 2 to 11, and the final 0 adds an empty
     * last column.
     */
    @JvmField val FORMATION_4240 = columns("4240")
    @JvmField val FORMATION_4312 = columns("4312")
    @JvmField val FORMATION_4321 = columns("4321")
    @JvmField val FORMATION_4411 = columns("4411")
    @JvmField val FORMATION_31312 = columns("31312")
    @JvmField val FORMATION_41212 = columns("41212")
}
