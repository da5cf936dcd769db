package labels

/**
 * The label a match card shows in place of its kick-off time or score for a status that stops
 * play; statuses that need none (Fixture, Playing, Played, unknown) give null.
 */
object StatusLabels {
    private val labels = mapOf(
        "Postponed" to ("POSTPONED" to "P-P"),
        "Suspended" to ("SUSPENDED" to "SUS"),
        "Cancelled" to ("CANCELLED" to "C-C"),
        "Abandoned" to ("ABANDONED" to "A-A")
    )

    /** [short] picks the abbreviation the narrow live-score rows use. */
    @JvmStatic
    fun labelFor(status: String?, short: Boolean): String? =
        labels[status]?.let { if (short) it.second else it.first }
}
