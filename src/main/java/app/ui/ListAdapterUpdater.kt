package app.ui

import app.lineup.PlayerAdapter
import feed.items.PersonListItem
import io.reactivex.functions.Consumer

/**
 * Swaps the adapter's whole item list for the new one, then redraws all rows.
 */
class ListAdapterUpdater(private val adapter: PlayerAdapter) : Consumer<List<PersonListItem>> {
	override fun accept(list: List<PersonListItem>) {
		val items = adapter.items
		items.clear()
		items.addAll(list.filterIsInstance<PersonListItem>())
		adapter.notifyDataSetChanged()
	}
}
