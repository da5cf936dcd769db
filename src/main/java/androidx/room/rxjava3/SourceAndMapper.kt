/*
 * Acts as an RxJava source or mapper depending on kind. As a source, kinds 0 and 2 each emit one
 * value then complete, while other kinds emit nothing and never complete. As a mapper, only kind
 * 12 has a side effect, and every kind returns its input unchanged.
 */
package androidx.room.rxjava3

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.ArrayList
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import app.auth.UserSession
import app.feed.ContentRepository
import app.prediction.EventTimelineRepository2
import feed.items.NewsItem

/**
 * One object serves as a source (subscribe) and as a mapper (apply). Each casts target to the type
 * its kind needs: 0 the user session's messaging token, 2 a banner ad row, 12 the stored timeline's
 * version.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class SourceAndMapper(val target: Any, val kind: Int) :
    ObservableOnSubscribe<Any?>, Function<Any, Any> {


    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {

            0 -> {
                (target as UserSession).remoteSource.let { emitter.onNext(it.getSharedPreferences()); emitter.onComplete() }
            }
            2 -> {
                val adSource = target as ContentRepository
                val items = ArrayList<Any>(0)
                items.clear()
                val bannerAdView = AdView(adSource.context)
                bannerAdView.setAdSize(AdSize.BANNER)
                bannerAdView.adUnitId = "YOUR_AD_UNIT_ID"
                items.add(timeline.AdItem(bannerAdView, false))
                // The whole list goes out as a single item, not one emission per row.
                emitter.onNext(items)
                emitter.onComplete()
            }
            else -> {}
        }
    }

    override fun apply(value: Any): Any {
        when (kind) {
            12 ->{
                val repository = target as EventTimelineRepository2
                val list : List<Any> = value as List<Any>
                val key = repository.listKey
                // The hash is computed outside the lock, so only the write to versions is
                // serialized.
                val hashCode = EventTimelineRepository2.computeHash(list)
                // Synchronizing on repository.lock keeps this put from interleaving with any other
                // block that holds the same lock.
                synchronized(repository.lock) {
                    if (key != null) {
                        repository.versions.put(key, hashCode)
                    } else {
                        repository.versions.put(repository.listKey, hashCode)
                    }
                    // Returning inside the synchronized block still releases the lock on exit.
                    return list
                }
            }
            else -> return value
        }

    }
}
