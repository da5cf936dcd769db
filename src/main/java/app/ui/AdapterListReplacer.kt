package app.ui

import feed.items.PersonListItem

import app.lineup.PlayerAdapter

/**
 * Replaces the adapter's items in place and redraws every row.
 */
class AdapterListReplacer(private val adapter: PlayerAdapter) : Function1<List<*>, Unit> {
	override fun invoke(list: List<*>) {
		val items = adapter.items
		items.clear()
		items.addAll(list.filterIsInstance<PersonListItem>())
		adapter.notifyDataSetChanged()
	}
}
