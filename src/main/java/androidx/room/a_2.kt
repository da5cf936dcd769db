package androidx.room

import android.app.job.JobParameters
import android.net.Uri

import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import audio.AudioEvents

import codec.CodecStats

import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.ViewIndexer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging

import app.fensatro.cache.FeedRepository

import java.util.ArrayList

import loader.UriLoader

import media.MediaUtils
import media.StateObserver

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

import playback.PlaybackState

import player.TrackFormat

import app.prediction.ScorePredictionRepository

import video.VideoEvents

/**
 * One Runnable that makes a fixed call chosen by kind. Target and argument are cast only inside
 * run, so a pair that does not match its kind compiles but throws ClassCastException when run.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class a_2(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        // Any kind outside 0 to 18 falls to the last branch and is treated as a
        // ScorePredictionRepository pair.
        when (kind) {
            0 -> {
                    `MultiInstanceInvalidationClient$callback$1`.b(target as MultiInstanceInvalidationClient, argument as Array<String>)
                }
            1 -> {
                QueryInterceptorDatabase.m(target as QueryInterceptorDatabase, argument as String)
            }
            2 -> {
                TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            }
            3 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                    argument as WindowLayoutInfo
                )
            }
            4 -> {
                AccessTokenManager.a(
                    target as AccessTokenManager,
                    argument as AccessToken.AccessTokenRefreshCallback
                )
            }
            5 -> {
                GraphRequest.Companion.b(target as ArrayList<*>,  argument as GraphRequestBatch)
            }
            6 -> {
                AppEventQueue.f(target as AccessTokenAppIdPair,  argument as SessionEventsState)
            }
            7 -> {
                AppEventQueue.c(target as AccessTokenAppIdPair,  argument as AppEvent)
            }
            8 -> {
                ViewIndexer.a(target as String,  argument as ViewIndexer)
            }
            9 -> JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            10 ->
                FirebaseMessaging.j(target as FirebaseMessaging, argument as TaskCompletionSource<Void?>)
            11 -> {
                with(target as AudioEvents.Dispatcher) {
                    MediaUtils.sdkVersion
                    listener.onError(argument as Exception)
                }
            }
            12 ->{
                val reference = target as com.kaltura.android.exoplayer2.drm.b.d_2
                val format = argument as TrackFormat
                val manager = reference.`this$0`
                // The reference is attached only while manager.p is nonzero and reference.d is
                // false; otherwise the format is dropped and manager.n is left unchanged.
                if (manager.p != 0 && !reference.d) {
                    val looper = manager.t
                    // Throws NullPointerException if manager.t is still null here.
                    reference.c = manager.b(looper!!, reference.a, format, false)
                    // Added only after reference.c is set, so every entry in manager.n has had b
                    // called for it.
                    manager.n.add(reference)
                }
            }
            13 ->{
                (target as com.kaltura.android.exoplayer2.drm.e_2.a_2).run {
                    (argument as com.kaltura.android.exoplayer2.drm.e_2).g(a, b)
                }
            }
            14 -> {
                android.support.v4.media.b.p(target)
                val current = PlaybackState.current
                throw NullPointerException()
            }
            15 ->{
                with(target as UriLoader.Request) {
                    // Cleared before load, so the request is no longer pending even if load
                    // throws.
                    pending = false
                    load(argument as Uri) }
            }
            16 ->{
                with(target as StateObserver) {
                    with(argument as StateObserver.Listener) {
                        // The state is read under lock, but the listener runs after the lock is
                        // released, so the callback never holds it.
                        onStateChanged(synchronized(lock) {
                            state
                        })
                    }
                }
            }
            17 -> {
                with(target as VideoEvents.Dispatcher) {
                    with(argument as CodecStats) {
                        MediaUtils.sdkVersion
                        listener.onStats(this) }
                }
            }
            18 ->{
                val repository = argument as FeedRepository
                with(target as MetaconfigurationFeed){
                    // The id is always "1" and the table is emptied first, so the new feed
                    // replaces what was stored. If database is null, both steps are skipped
                    // silently.
                    id = "1"
                    repository.database?.metaconfigurationDao()?.deleteAll()
                    repository.database?.metaconfigurationDao()?.insert(this)
                }
            }
            else ->{
                with(target as ScorePredictionRepository) {
                    database.scorePredictionDao().insert(argument as ScorePredictionData)
                }
            }
        }
    }
}
