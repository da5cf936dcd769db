/*
 * Supplies a division table's horizontal value as a comparator sort key.
 */
package app.auth

object TournamentKeySelectorAlt : Function1<DivisionTable, Comparable<Int>?> {
	override fun invoke(divisionTable : DivisionTable): Comparable<Int>? {
		return divisionTable.horizontal
	}
}
