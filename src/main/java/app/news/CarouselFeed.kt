package app.news

import feed.items.NewsItem
import feed.items.ScreenItem

/**
 * The news list's carousel row (NewsItem view type 200): [statusCode] tells whether its pages loaded (HTTP
 * 200), and [CarouselData] carries the pages it shows.
 */
open class CarouselFeed(val statusCode: Int) : NewsItem(200) {
    class CarouselData(@JvmField val items: MutableList<ScreenItem>) : CarouselFeed(200)
}
