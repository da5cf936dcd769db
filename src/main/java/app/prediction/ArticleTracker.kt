package app.prediction

import android.content.Context
import app.fensatro.cache.ExpiryCache

/** The article screen's request throttle: per-key fetch times, as the repositories keep them. */
class ArticleTracker(context: Context) : ExpiryCache(context)
