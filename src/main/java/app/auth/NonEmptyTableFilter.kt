/*
 * Collects section items into the given list, skipping those whose items are null or empty.
 */
package app.auth

import feed.items.SectionItem.SectionHeaderItem

class NonEmptyTableFilter(
	val tables : ArrayList<SectionHeaderItem>
) : Function1<SectionHeaderItem, Unit> {
	
	override fun invoke(tableItem : SectionHeaderItem) {
		if (tableItem.items?.isNotEmpty() == true)
			tables.add(tableItem)
	}
}
