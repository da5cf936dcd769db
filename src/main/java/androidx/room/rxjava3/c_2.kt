package androidx.room.rxjava3

import app.fensatro.cache.Connectivity
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand

import io.reactivex.internal.functions.Functions

import ads.BannerItem

import audio.AudioSettings

import cache.CacheFiller

import codec.CodecHandler

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import conversion.BodyConverter

import data.CachedRepository

import download.DownloadQueue
import download.ProgressiveLoader

import extractor.BinarySeeker
import extractor.StreamMetadata

import functions.PairTest
import functions.ValueFunction

import home.AdSource
import home.ErrorConsumer
import home.HomeLoader
import home.HomePresenter
import home.ResultConsumer

import http.ResponseContent

import io.reactivex.n_2

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar


import media.ListenerList
import media.MediaUtils

import rx.observer.CallbackObserver

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails

import player.PlayerEvents
import player.PlayerImpl
import player.PlayerInfo

import reactive.Source

import repository.FixturesRepository
import repository.ListRepository
import app.prediction.NewsRepository
import repository.UserRepository

import rx.CreateSource

import screen.EmitterCallback

import tags.TagRegistry

import threads.SchedulerSet

import transform.Mapper

/**
 * One object covers several single-method interfaces. Each override casts target to the type its
 * use needs. Only subscribe, apply and invoke branch on kind.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class c_2(val target: Any, val kind: Int) :
    Mapper,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand, SuccessContinuation<Void?, Boolean>, ListenerList.Event,
    BinarySeeker.TimestampConverter,
    CacheFiller.ProgressListener,
    CodecHandler.Callback,
    BodyConverter,
    PairTest,
    ValueFunction,
    n_2 {


    override fun subscribe(emitter: io.reactivex.m?) {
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

    override fun matches(first: Any?, second: Any?): Boolean {
        // Target must be a two-argument function whose result is a Boolean. Any other result
        // throws ClassCastException.
        return (target as (Any?, Any?) -> Any?).invoke(first, second) as Boolean
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    override fun apply(value: Any?): Any? {
        // Kind 0, 12, 13 and 14 have their own branches; every other kind treats target as a
        // UserRepository.
        when (kind) {
            0 -> return RxRoom.b(target as Source, value)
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

    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        val it = value as ResponseContent
        // A zero-length body maps to null without calling the wrapped converter. Any other length
        // is passed on.
        return if (it.contentLength() == 0L) null else (target as BodyConverter).convert(it)
    }

    override fun execute(): Any? {
        return WorkInitializer.a(target as WorkInitializer)
    }


    override fun invoke(value: Any?) {
        // Kind 4 and 5 have their own branches; every other kind treats target as a PlayerInfo.
        when (kind) {
            4 ->{
                val settings = target as AudioSettings
                with(value as PlayerEvents.Listener) {
                    PlayerImpl.counter
                    onAudioSettingsChanged(settings)
                }
            }
            5 -> {
                (target as PlayerImpl.InternalListener).run {
                    (value as PlayerEvents.Listener).onStateChanged(`this$0`.currentState)
                }
            }
            else -> {
                val info = target as PlayerInfo
                with(value as PlayerEvents.Listener) { onInfoChanged(info) }
            }
        }

    }

    override fun clampScaled(time: Long): Long {
        val metadata = target as StreamMetadata
        // Multiplying before dividing keeps sub-second precision. For example, 2,000,000 at 44100
        // gives 88,200. The result is then clamped to the range 0 to totalSamples - 1. time *
        // sampleRate must fit in a Long.
        return MediaUtils.clamp(time * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun reportProgress(total: Long, done: Long, added: Long) {
        (target as ProgressiveLoader).progressListener?.run {
            // An unknown total (-1) or a zero total gives -1f instead of dividing. For example,
            // done 50 of total 200 gives 25f. The added value is not used. If the listener is not
            // a DownloadQueue.Task, the cast throws.
            val percent = if (total == -1L || total == 0L) -1f else done * 100f / total
            (this as DownloadQueue.Task).onProgress(total, done, percent)
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        return FirebaseRemoteConfig.f(target as FirebaseRemoteConfig, result)
    }
}
