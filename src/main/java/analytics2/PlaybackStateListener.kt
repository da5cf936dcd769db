/*
 * Handles the branch that sends PLAY_REACHED_100_PERCENT, audio selection, errors, the first
 * IMPRESSION and the start of playback, with kind choosing the branch. The impression branch
 * resets the 20-bucket progress structure that SeekEventListener fills on each progress event, and
 * it flushes a PLAY_REQUEST that was deferred while no impression existed. The error branch
 * reports and logs fatal errors and stops the repeating task. The last branch chooses between PLAY
 * and RESUME from the isPlaying, wasPlaying and wasPaused flags.
 */
package analytics2

import android.util.Log
import playback.PlaybackErrorCode
import com.kaltura.playkit.PKMediaEntry
import com.kaltura.playkit.c_2
import com.kaltura.playkit.h_2
import player.PlayerError
import markers.ProgressMarker
import network.NetworkErrorCode
import failures.FailureEvents
import ranges.TimeRange
import events.AnalyticsEvent
import java.util.ArrayList
import java.util.Objects

class PlaybackStateListener(val plugin: AnalyticsTracker, val kind: Int) :
    c_2.a_2 {

    override fun a(event: c_2?) {
        when (kind) {
            0 -> {
                val type = plugin.mediaType()
                // Content counts as live through plugin.isLive or a Live or DvrLive media type;
                // live content gets no progress update, 100% event or range closing, but the flags
                // below are still set.
                if (!(plugin.isLive || type == PKMediaEntry.b.Live
                            || type == PKMediaEntry.b.DvrLive)
                ) {
                    plugin.updateProgress()
                    // reached100 makes this happen once; the pending range runs from the marker to
                    // the duration, e.g. marker 300 and duration 600 give 300–600, and it is
                    // skipped if the marker lies past the duration.
                    if (!plugin.reached100) {
                        plugin.reached100 = true
                        plugin.sendEvent(AnalyticsEvent.PLAY_REACHED_100_PERCENT)
                        val session = plugin.session
                        if (session != null) {
                            val progress = session.progress
                            val duration = progress.duration
                            val marker = progress.pendingMarker
                            if (marker != null) {
                                val position = marker.position
                                if (duration >= position) {
                                    WatchedRangeRecorder(
                                        progress,
                                        TimeRange(position, duration)
                                    )
                                    progress.pendingMarker = null
                                }
                            }
                        }
                    }
                }
                // wasPaused stops the last branch from sending RESUME, and that branch clears it
                // again.
                plugin.wasPaused = true
                plugin.setTimerActive(true)
            }

            1 -> {
                val e = event as h_2.a_2
                val session = plugin.session!!
                session.updateTrack(e, 1)
                plugin.sendEvent(AnalyticsEvent.AUDIO_SELECTED)
            }

            2 -> {
                val e = event as h_2.e_2
                Log.d("AMG", "Error occurred in Analytics Plugin")
                val error = e.k
                val code = error.errorType
                val severity = error.severity
                if (code is PlaybackErrorCode) {
                    code.ordinal
                }
                // Playback analytics errors' mapping
                if (severity != PlayerError.Severity.Fatal) {
                    val e1 = plugin.logger
                    Objects.toString(code)
                    Objects.toString(severity)
                    e1.javaClass
                } else {
                    val session = plugin.session!!
                    val playing = plugin.isPlaying
                    val player = plugin.player!!
                    val pos = player.h()
                    val eventType = e.a
                    var errorCode: Int
                    var reason = ""
                    if (code is PlaybackErrorCode) {
                        errorCode = code.errorCode
                        val nested2 = error.exception
                        if (nested2 == null) {
                            eventType.name
                        } else {
                            reason = " - " + code.name
                            PlaybackSession.report(error.message, reason, nested2 as Exception)
                        }
                        // Phase: isPlaying still null gives PrePlay, a position above 0 gives
                        // MidStream, otherwise PrePlaying; only playback error codes set it, so
                        // other codes log the earlier value.
                        session.errorPosition = (if (playing == null) {
                            PlaybackSession.Phase.PrePlay
                        } else if (pos > 0) {
                            PlaybackSession.Phase.MidStream
                        } else {
                            PlaybackSession.Phase.PrePlaying
                        }).label()
                    } else if (code is NetworkErrorCode) {
                        errorCode = code.errorCode
                        // This path casts the event itself to FailureEvents.PlaybackFailure and
                        // reports under the nested cause's message, or under the session id when
                        // there is no cause.
                        val failure = event as FailureEvents.PlaybackFailure
                        val nested = failure.cause
                        val sessionId = if (nested != null) nested.message else session.sessionId
                        val nestedCause = nested?.exception
                        if (nested == null || nested.exception == null) {
                            eventType.name
                        } else {
                            val nestedCode = nested.errorType
                            if (nestedCode != null) {
                                reason = " - " + nestedCode.name
                            }
                            PlaybackSession.report(sessionId, reason, nestedCause as Exception)
                        }
                    } else {
                        // Codes of neither known type are logged and sent with errorCode -1.
                        errorCode = -1
                    }
                    session.logger.error("Playback ERROR. errorCode : " + errorCode + " errorPosition-Type = " + session.errorPosition + " position = " + pos)
                    plugin.sendEvent(AnalyticsEvent.ERROR)
                    val repeatingTask = plugin.repeatingTask
                    if (repeatingTask != null) {
                        repeatingTask.listener = null
                        repeatingTask.stop()
                    }
                }
            }

            3 -> {
                System.currentTimeMillis()
                plugin.javaClass
                // impressionSent guards the whole block, so repeats of this event neither resend
                // IMPRESSION nor reset progress.
                if (!plugin.impressionSent) {
                    plugin.sendEvent(AnalyticsEvent.IMPRESSION)
                    val session = plugin.session!!
                    val player = session.player
                    if (player != null) {
                        val dur = player.getDuration()
                        val bins = 20
                        // Reset the progress tracking and split the duration into equal buckets
                        val progress = session.progress
                        progress.hits = IntArray(bins)
                        progress.currentBucket = 0
                        progress.bucketStart = 0L
                        progress.bucketEnd = 0L
                        progress.duration = dur
                        // The duration is split into 20 integer buckets, e.g. 1005 gives size 50
                        // and starts 0, 50, …, 950, with the remainder in the last bucket;
                        // bucketStarts is written in place and must already hold 20 slots. A
                        // duration of 0 or less gives size 0 and all-zero starts.
                        if (dur > 0L) {
                            progress.bucketSize = dur / bins
                            var start = 0L
                            for (i in 0 until bins) {
                                progress.bucketStarts[i] = start
                                start += progress.bucketSize
                            }
                        } else {
                            progress.bucketSize = 0L
                            progress.bucketStarts = LongArray(bins)
                        }
                        (progress.ranges.list as ArrayList<*>).clear()
                        // A marker at 0 opens the first watched range, later closed by a seek or
                        // by the 100% branch.
                        progress.pendingMarker = ProgressMarker(0L)
                    }
                    System.currentTimeMillis()
                    // A play request that arrived before the impression goes out now, after
                    // IMPRESSION.
                    if (plugin.playRequestPending) {
                        plugin.sendEvent(AnalyticsEvent.PLAY_REQUEST)
                        plugin.playRequestPending = false
                    }
                    plugin.impressionSent = true
                }
            }

            else -> {
                val time = System.currentTimeMillis()
                // isPlaying is null until a play request sets it true, and it turns false once
                // PLAY is sent here; false therefore means playback already started, and RESUME
                // follows only if wasPlaying is set and no pause preceded.
                if (plugin.isPlaying == false) {
                    if (plugin.wasPlaying && !plugin.wasPaused)
                        plugin.sendEvent(AnalyticsEvent.RESUME)
                } else {
                    plugin.isPlaying = false
                    plugin.sendEvent(AnalyticsEvent.PLAY)
                    plugin.sendEvent(AnalyticsEvent.VIEW)
                    plugin.startTimers()
                }
                plugin.wasPaused = false
                plugin.setTimerActive(false)
            }
        }
    }
}
