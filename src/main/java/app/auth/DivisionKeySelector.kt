/*
 * Supplies a division table's vertical value as a comparator sort key.
 */
package app.auth

object DivisionKeySelector : Function1<DivisionTable, Comparable<Int>?> {
	override fun invoke(divisionTable: DivisionTable): Comparable<Int>? = divisionTable.vertical
}
