package androidx.room.rxjava3

import app.fensatro.cache.Connectivity

import io.reactivex.internal.functions.Functions

import ads.BannerItem

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import data.CachedRepository

import home.AdSource
import home.ErrorConsumer
import home.HomeLoader
import home.HomePresenter
import home.ResultConsumer

import java.util.ArrayList
import java.util.Calendar

import rx.observer.CallbackObserver
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails

import repository.FixturesRepository
import repository.ListRepository
import app.prediction.NewsRepository
import repository.UserRepository

import rx.CreateSource

import screen.EmitterCallback

import tags.TagRegistry

import threads.SchedulerSet

/**
 * One object covers several single-method interfaces. Each override casts target to the type its
 * use needs. Only subscribe, apply and invoke branch on kind.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class c_2(val target: Any, val kind: Int) :
    ObservableOnSubscribe<Any?>, Function<Any?, Any?> {


    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {

            0 -> {
                (target as HomePresenter).contentSource?.load(EmitterCallback(emitter as CreateSource.Emitter))
            }
            1 -> {
                val registry = target as TagRegistry
                val emitter = emitter as CreateSource.Emitter
                // When this check fails, the emitter gets an error and then completes, without any
                // value.
                if (!Connectivity.isConnected(registry.context)) {
                    Throwable("700").let {
                        emitter.fail(it)
                        emitter.complete()
                    }
                } else {
                    val tag = registry.tag
                    Calendar.getInstance()
                    val currentDate = Calendar.getInstance()
                    var tagRegistered = false
                    // A tag that was let through less than five seconds ago only completes
                    if (registry.tagStore.containsKey(tag)) {
                        val nextDate = Calendar.getInstance()
                        // The store is read here and written below under the same
                        // registry.listener lock.
                        val tagMillis = synchronized(registry.listener) { registry.tagStore[tag] as Long? }
                        nextDate.timeInMillis = tagMillis!!
                        // For example, a stamp of 1000 ms gives a limit of 6000 ms. A call at 6000
                        // ms still counts as registered because of >=, and only completes. A call
                        // at 6001 ms emits "ok" and re-stamps the tag.
                        nextDate.add(Calendar.SECOND, 5)
                        tagRegistered = nextDate >= currentDate
                    }
                    if (!tagRegistered) {
                        val timeInMillis = Calendar.getInstance().timeInMillis
                        synchronized(registry.listener) {
                            registry.tagStore[tag] = timeInMillis
                        }
                        // This path emits a value but does not complete the emitter.
                        emitter.next("ok")
                    } else {
                        emitter.complete()
                    }
                }
            }
            2 -> {
                val adSource = target as AdSource
                val items = ArrayList<Any>(0)
                items.clear()
                val bannerAdView = AdView(adSource.context)
                bannerAdView.setAdSize(AdSize.BANNER)
                bannerAdView.adUnitId = "YOUR_AD_UNIT_ID"
                items.add(BannerItem(bannerAdView))
                (emitter as CreateSource.Emitter).next(items)
                emitter.complete()
            }
            else -> {
                val loader = target as HomeLoader
                val items = ArrayList<Any>(0)
                val loggedIn = loader.accountManager.isLoggedIn()
                val flowable = loader.settings.stream.n(SchedulerSet.background).i(SchedulerSet.foreground)
                // The success and error consumers share the same items list and emitter.
                val userDetailsResponse = ResultConsumer(loader, items, loggedIn, emitter as CreateSource.Emitter)
                flowable.c(
                    CallbackObserver(
                        userDetailsResponse,
                        ErrorConsumer(loader, items, emitter),
                        Functions.EMPTY_ACTION
                    )
                )
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // Kind 0, 12, 13 and 14 have their own branches; every other kind treats target as a
        // UserRepository.
        when (kind) {
            12 ->{
                val repository = target as ListRepository
                val list : List<Any> = value as List<Any>
                val key = repository.key
                // The hash is computed outside the lock; only storing it is guarded.
                val hashCode = ListRepository.computeHash(list)
                synchronized(repository.lock) {
                    if (key != null) {
                        repository.hashes.put(key, hashCode)
                    } else {
                        repository.hashes.put(repository.key, hashCode)
                    }
                    return list
                }
            }
            13 -> {
                val repository = target as FixturesRepository
                val feed: FixtureListFeed = value as FixtureListFeed
                // The feed passes through unchanged; this step only records its hash under
                // fixturesLock.
                val hashCode = feed.hashCode()
                synchronized(repository.fixturesLock) {
                    repository.fixturesHash = hashCode
                    return feed
                }
            }
            14 -> {
                val repository: CachedRepository = target as NewsRepository
                val feed: NewsCategoryFeed = value as NewsCategoryFullListFeed
                val hashCode = feed.hashCode()
                synchronized(repository.lock) {
                    repository.lastHash = hashCode
                    return feed
                }
            }
            else -> {
                val userDetails = value as UserDetails
                // The same object is returned after the update, so the stream continues with it.
                with((target as UserRepository).database.userDetailsDao()) { update(userDetails) }
                return userDetails
            }
        }

    }
}
