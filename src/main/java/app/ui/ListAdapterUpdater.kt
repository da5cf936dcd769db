package app.ui

import feed.items.PersonListItem

import app.lineup.PlayerAdapter

/**
 * Swaps the adapter's whole item list for the new one, then redraws all rows.
 */
class ListAdapterUpdater(private val adapter: PlayerAdapter) : Function1<List<*>, Unit> {
	override fun invoke(list: List<*>) {
		val items = adapter.items
		items.clear()
		items.addAll(list.filterIsInstance<PersonListItem>())
		adapter.notifyDataSetChanged()
	}
}
