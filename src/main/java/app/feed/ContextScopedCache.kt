package app.feed

import android.content.Context
import app.lazy.SafeLazyImpl
import java.util.HashMap

/**
 * Looks up poll repositories by id. Every map access goes through lock.
 */
class ContextScopedCache(context: Context) {
    val context: Context = context
    val cache: HashMap<Long, PollRepository> = HashMap()
    val lock: Any = Any()

    companion object {
        /** The shared cache, which PollBinder creates once under a lock on this holder. */
        val holder = SafeLazyImpl<ContextScopedCache, Context>(::ContextScopedCache)
    }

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
