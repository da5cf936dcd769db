package match

import feed.items.SquadItem

/** Shows the lineup rows: the host's list is replaced by [items] and redrawn. */
class LineupUpdate(private val observer: LineupLoadObserver, private val items: List<Any>) : Runnable {
    override fun run() {
        val adapter = observer.host.adapter
        val rows = adapter.items as MutableList<SquadItem>
        rows.clear()
        items.filterIsInstanceTo(rows)
        adapter.notifyDataSetChanged()
    }
}
