package app.feed

import android.content.Context
import app.lazy.SafeLazyImpl
import java.util.HashMap

/**
 * Looks up poll repositories by id. Every map access goes through lock.
 */
class ContextScopedCache(context: Context) {
    private val appContext: Context = context
    private val cache: HashMap<Long, PollRepository> = HashMap()
    private val lock: Any = Any()

    companion object : SafeLazyImpl<ContextScopedCache, Context>(::ContextScopedCache)

    fun findCached(id: Long): PollRepository? {
        synchronized(lock) {
            // An unknown id yields null, and nothing is created here.
            return if (cache.containsKey(id)) {
                cache[id]
            } else {
                null
            }
        }
    }
}
