package uk.co.fenvirel.bluebirds

import android.view.View
import feed.items.ScreenItem

/** A tap on the league carousel's title opens or closes its tables and binds the row again. */
class ExpandToggleListener(private val adapter: HomeFeedAdapter, private val item: ScreenItem.LineUpItem) : View.OnClickListener {
    override fun onClick(view: View) {
        item.lineUp.expanded = !item.lineUp.expanded
        adapter.notifyDataSetChanged()
    }
}
