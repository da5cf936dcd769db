/*
 * Supplies whether a division table has a highlighted row, as sort key.
 */
package app.auth

object DivisionRowsSelectorAlt : Function1<DivisionTable, Comparable<Boolean>?> {
	override fun invoke(divisionTable: DivisionTable): Comparable<Boolean>? = divisionTable.hasHighlight
}
