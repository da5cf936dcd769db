/*
 * Connects several app components to RxJava through one class that is both a Consumer and an
 * ObservableOnSubscribe. The same kind value selects a different branch in accept and in
 * subscribe, so each instance serves one role. As a consumer it turns match time states into
 * labels, logs out after failed logins, republishes session data, refills a news list or hides a
 * registration progress bar. As a source it throttles notification pings per key, loads news
 * categories or video sections on the io scheduler, fetches live streams when a refresh is due, or
 * emits an inflated placeholder view.
 */
package app.push2

import app.fensatro.cache.Connectivity
import android.view.LayoutInflater
import android.view.View
import app.auth.AuthSession
import app.feed.AppComponents
import app.feed.AuthManager
import app.feed.BannerAdsInserter
import app.feed.FacebookSession
import app.feed.NewsRepository
import app.feed.VideoSectionsObserver
import network.api2.Client
import newsfeed.NewsListFragment
import app.prediction.FeedErrorFinisher
import app.prediction.ListResultDispatcher
import app.prediction.LiveStreamsRepository
import app.ui.NewsPlaceholderView
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchStatusBase
import uk.co.tribehive.fli.cardiff.R
import uk.co.fenvirel.singlesignon.RegisterActivity
import java.util.ArrayList
import java.util.Calendar
import subjects.LiveValue
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.functions.Consumer
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * kind fixes the type that target is cast to in each branch, so a target of any other type throws
 * ClassCastException.
 */
class RxEventHandler(val target: Any, val kind: Int) : Consumer<Any?>, ObservableOnSubscribe<Any> {

    // accept
    override fun accept(value: Any?) {
        when (kind) {
            // A null match is ignored. The detailed time state is used first, then the top-level
            // live time state, and nothing is emitted if both are null. PRESENT or PAST gives
            // "match_live", and any other state gives "pre_match".
            0 -> { val match = value as Match? ?: return
                   (target as LiveValue<String>).onNext(match.liveData?.matchDetails?.timeState?.let { ts ->
                    when (ts) {
                        MatchStatusBase.TimeState.PRESENT, MatchStatusBase.TimeState.PAST -> "match_live"
                        else -> "pre_match"
                    }
                } ?: (match.liveData?.timeState ?: return).let { ts ->
                    when (ts) {
                        MatchStatusBase.TimeState.PRESENT, MatchStatusBase.TimeState.PAST -> "match_live"
                        else -> "pre_match"
                    }
                }
            ) }

            1 -> { val login = value as AuthSession.LoginResult2
                   when (login) {
                           // Only these three results trigger a logout. Any other login result is
                           // ignored.
                           AuthSession.LoginResult2.NEEDLOGIN,
                           AuthSession.LoginResult2.LOGIN_FAILED,
                           AuthSession.LoginResult2.LOGIN_NEED_TOBE_CONFIRMED -> (target as AuthManager).logout()
                           else -> Unit
                  } }

            2 -> { val session = target as FacebookSession
                   val status = value as String
                   // An "error" status publishes a session of three nulls. Any other status
                   // publishes the stored session only when access token, profile and email are
                   // all non-null, and otherwise publishes nothing.
                   when (status) {
                        "error" -> session.sessionEvents.onNext(session.Session2(null, null, null))
                        else -> session.run { accessToken?.let { atk -> profile?.let { usr -> email?.let { eml -> sessionEvents.onNext(Session2(atk, usr, eml)) } } } }
                   } }

            3 -> { val fragment = target as NewsListFragment
                   val list = value as List<feed.items.NewsItem>
                   fragment.run {
                       // Items are replaced in place before the loading and fallback views are hidden.
                       adapter.apply { items.apply { clear(); addAll(list) } }.notifyDataSetChanged()
                       hideViews()
               } }

            else -> (target as RegisterActivity).apply { progressBarContainer.visibility = View.GONE }
        }

    }

    // subscribe
    override fun subscribe(obs: ObservableEmitter<Any>) {
        when (kind) {
            0 -> { val settings = target as NotificationSettings
                   val emitter: ObservableEmitter<Any>
                   // When connected, the stream emits "ok" and completes if the ping passes the
                   // throttle, or completes with no items if it was throttled.
                   if (Connectivity.isConnected(settings.context)) {
                       val category = settings.openTagKey
                       var sent = false
                       // Allow one ping per key every 12 seconds.
                       run throttle@{ synchronized(settings.lock) {
                           if (Calendar.getInstance() != null) {
                               val now = Calendar.getInstance()
                               // A key with no recorded time always passes. For example, a last
                               // ping at 10:00:00 gives a limit of 10:00:12, so calls at 10:00:11
                               // or exactly 10:00:12 return early and a call at 10:00:12.001
                               // passes.
                               val lastMillis = settings.lastPingTimes[category] as Long?
                               if (lastMillis != null) {
                                   val last = Calendar.getInstance()
                                   last.timeInMillis = lastMillis
                                   last.add(Calendar.SECOND, 12)
                                   if (last >= now) return@throttle
                               }
                           }
                           // The current time is recorded under the key before the ping counts as
                           // sent.
                           val timeInMillis = Calendar.getInstance().timeInMillis
                           synchronized(settings.lock) {
                               settings.lastPingTimes.put(category, timeInMillis)
                               sent = true
                           }
                       } }
                       if (sent) {
                           obs.onNext("ok")
                           obs.onComplete()
                           return
                       }
                       emitter = obs
                   } else {
                       // When offline, the key's recorded time is dropped so the next connected
                       // attempt is not throttled, and the stream fails with "700".
                       val category = settings.openTagKey
                       synchronized(settings.lock) { settings.lastPingTimes.remove(category) }
                       val error = Throwable("700")
                       emitter = obs
                       emitter.onError(error)
                   }
                   emitter.onComplete() }

            1 -> { val newsRepository = target as NewsRepository
                   val ads = ArrayList<feed.items.NewsItem>(0)
                   // The repository is locked only while fetching. Work continues on Schedulers.io().
                   val map = synchronized(newsRepository.repository) { newsRepository.repository.fetchCategories() }
                   // This branch never emits directly. obs is handed to BannerAdsInserter along
                   // with an empty ads list and the repository.
                   map.subscribeOn(Schedulers.io()).subscribe(BannerAdsInserter(obs, ads, newsRepository)) }

            2 -> { val components = target as AppComponents
                   val sections = ArrayList<feed.items.ItemGroup>(0)
                   // The cache is locked only while loadVideoSections builds the observable.
                   // VideoSectionsObserver receives the emitter and an empty section list.
                   val categories = synchronized(components.cache) { components.cache.loadVideoSections() }
                   categories.subscribeOn(Schedulers.io()).subscribe(VideoSectionsObserver(components, sections, obs)) }

            3 -> { val liveStreams = target as LiveStreamsRepository
                   val ctx = liveStreams.context
                   val emitter: ObservableEmitter<Any>
                   if (Connectivity.isConnected(ctx)) {
                       // A due refresh fetches on io and handles the results on computation, with
                       // completion as a no-op. The early return skips the onComplete below.
                       if (liveStreams.tryRefresh("Livestream")) {
                           Client(ctx).createApi(null).getStreams()
                               .subscribeOn(Schedulers.io())
                               .observeOn(Schedulers.computation())
                               .subscribe(CallbackObserver(ListResultDispatcher(liveStreams, obs, 0), FeedErrorFinisher(obs), Functions.EMPTY_ACTION))
                           return
                       }
                       // Without a due refresh, the stream completes with no items.
                       emitter = obs
                   } else {
                       // Clearing the refresh time lets the next connected subscription fetch
                       // again.
                       liveStreams.clearRefreshTime("Livestream")
                       emitter = obs
                       // "not_connected" is passed only while the emitter is not disposed.
                       if (!emitter.isDisposed) emitter.onError(Throwable("not_connected"))
                   }
                   emitter.onComplete() }

            else -> { val v = LayoutInflater.from((target as NewsPlaceholderView).context).inflate(R.layout.view_news_empty_space, null)
                      val emitter = obs
                      emitter.onNext(v)
                      emitter.onComplete() }
        }
    }

}
