/*
 * Wraps a NewsFeed entity as a ScreenItem constructed with 118.
 */
package app.news

import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed

class NewsFeedEvent(val newsFeed: NewsFeed) : ScreenItem(118)
