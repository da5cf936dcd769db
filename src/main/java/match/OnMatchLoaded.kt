package match

import feed.items.ScreenItem
import io.reactivex.functions.Consumer

/** Shows the pre-match rows [PreMatchFragment] loads for its match. */
class OnMatchLoaded(private val fragment: PreMatchFragment) : Consumer<List<ScreenItem>> {
    override fun accept(items: List<ScreenItem>) {
        fragment.adapter.setItems(items)
    }
}
