package app.database

import android.content.Context
import app.fensatro.cache.CalendarCache
import app.fensatro.cache.FeedRepository
import app.icons.TournamentIconResolver
import app.prediction.FensaTroStore as FeedStore

/**
 * Builds competition icon URLs on the crest host DatabaseHelper picks, from the shared calendar
 * cache and the feed store's crest version.
 */
class CrestLoader(context: Context) : TournamentIconResolver(context, DatabaseHelper(context).baseUrl) {
    override fun getCalendarCache(): CalendarCache? = CalendarCache.INSTANCE

    override fun getVersionSource(): FeedRepository? = FeedStore.instance
}
