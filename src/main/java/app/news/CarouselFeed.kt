package app.news

import feed.items.ScreenItem

/**
 * The news list's carousel row (view type 200): [statusCode] tells whether its pages loaded (HTTP
 * 200), and [CarouselData] carries the pages it shows.
 */
open class CarouselFeed(val statusCode: Int) : ScreenItem(200) {
    class CarouselData(@JvmField val items: MutableList<ScreenItem>) : CarouselFeed(200)
}
