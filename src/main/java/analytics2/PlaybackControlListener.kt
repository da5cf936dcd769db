/*
 * Maps incoming player events onto analytics state; the constructor's kind picks one of five
 * branches in a, and each branch casts the event to the h_2 class it expects. Kind 1 keeps running
 * maxima of play and seek positions on plugin.session. Kind 2 copies player.a() into
 * plugin.isLive. Kind 3 activates the timer and sends PAUSE, and any other kind sends REPLAY.
 * Branches that dereference session or player with !! throw if these are not set before events
 * arrive.
 */
package analytics2

import playback.AudioTrack
import playback.LivestreamBinder
import playback.TextTrack
import com.kaltura.playkit.c_2
import com.kaltura.playkit.h_2
import events.AnalyticsEvent

class PlaybackControlListener(val plugin: AnalyticsTracker, val kind: Int) :
    c_2.a_2 {

    override fun a(event: c_2?) {
        when (kind) {
            0 -> {
                val e = event as h_2.t_2?
                val session = plugin.session
                if (e != null && session != null) {
                    val trackInfo: LivestreamBinder? = e.k
                    if (trackInfo != null) {
                        val audioTracks: List<AudioTrack> = trackInfo.audioTracks
                        val audioIndex = trackInfo.audioTrackIndex
                        // Each index is checked only against its list's size, so an index at or
                        // past the end leaves that track unread.
                        if (audioIndex < audioTracks.size && audioTracks[audioIndex] != null) {
                            val audioTrack = audioTracks[audioIndex]
                        }
                        val textTracks: List<TextTrack> = trackInfo.textTracks
                        val textIndex = trackInfo.textTrackIndex
                        if (textIndex < textTracks.size && textTracks[textIndex] != null) {
                            val textTrack = textTracks[textIndex]
                        }
                    }
                }
            }

            1 -> {
                val e = event as h_2.b
                val type = e.k
                val pos = e.m
                when (type) {
                    0, 2 -> {
                        // Types 0 and 2 raise maxPlayPosition but never lower it: a stored 30 with
                        // pos 25 stays 30, and with pos 45 it becomes 45; -1 does the same for
                        // maxSeekPosition.
                        val session = plugin.session!!
                        session.maxPlayPosition = pos.coerceAtLeast(session.maxPlayPosition)
                    }

                    -1 -> {
                        val session = plugin.session!!
                        session.maxSeekPosition = pos.coerceAtLeast(session.maxSeekPosition)
                    }

                    else -> {}
                }
            }

            2 -> {
                val player = plugin.player!!
                val live = player.a()
                plugin.isLive = live
                val playing = plugin.isPlaying
                // isPlaying is null or true only until PlaybackStateListener sends the first PLAY.
                if (playing == null || playing) {
                    val session = plugin.session
                    if (session != null) {
                        val stamp = System.currentTimeMillis()
                    }
                }
            }

            3 -> {
                plugin.setTimerActive(true)
                plugin.sendEvent(AnalyticsEvent.PAUSE)
            }

            else -> plugin.sendEvent(AnalyticsEvent.REPLAY)
        }
    }
}
