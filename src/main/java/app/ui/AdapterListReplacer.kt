package app.ui

import app.lineup.PlayerAdapter
import feed.items.PersonListItem
import io.reactivex.functions.Consumer

/**
 * Replaces the adapter's items in place and redraws every row.
 */
class AdapterListReplacer(private val adapter: PlayerAdapter) : Consumer<List<PersonListItem>> {
	override fun accept(list: List<PersonListItem>) {
		val items = adapter.items
		items.clear()
		items.addAll(list.filterIsInstance<PersonListItem>())
		adapter.notifyDataSetChanged()
	}
}
