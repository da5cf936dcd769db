/*
 * Turns a second set of player events into session updates and analytics events; as in the sibling
 * listeners, kind picks the branch and the matching h_2 cast inside a. The player-state branch
 * pairs BUFFER_START with BUFFER_END through the bufferingStarted flag. The metadata branch looks
 * for text frames whose id equals plugin.frameId, and the position branch keeps the session's
 * furthest position. Most branches dereference plugin.session with !!, so they throw if no session
 * exists yet.
 */
package analytics2

import com.kaltura.playkit.PKMediaSource
import com.kaltura.playkit.c_2
import com.kaltura.playkit.h_2
import player.MediaFormat
import player.PlayerState
import metadata.TextFrame
import events.AnalyticsEvent
import org.json.JSONException
import org.json.JSONObject

class PlaybackEventHandler(val plugin: AnalyticsTracker, val kind: Int) :
    c_2.a_2 {

    override fun a(event: c_2?) {
        when (kind) {
            0 -> {
                val e = event as h_2.p_2
                when (e.k) {
                    PlayerState.BUFFERING -> {
                        plugin.playerState = PlayerState.BUFFERING
                        // Buffering before the impression only updates playerState; no start time
                        // or BUFFER_START is recorded, so the following READY sends no BUFFER_END.
                        if (plugin.impressionSent) {
                            plugin.session!!.bufferStartTime = System.currentTimeMillis()
                            plugin.sendEvent(AnalyticsEvent.BUFFER_START)
                            plugin.bufferingStarted = true
                        }
                    }

                    PlayerState.READY -> {
                        plugin.playerState = PlayerState.READY
                        // endBuffering runs on every READY, but BUFFER_END goes out only after a
                        // BUFFER_START, and clearing the flag keeps a second READY from repeating
                        // it.
                        plugin.session!!.endBuffering()
                        if (plugin.bufferingStarted) {
                            plugin.sendEvent(AnalyticsEvent.BUFFER_END)
                            plugin.bufferingStarted = false
                        }
                    }

                    else -> {}
                }
            }

            1 -> {
                val e = event as h_2.w_2
                // Without a session the safe call skips the track update, yet SOURCE_SELECTED is
                // still sent.
                plugin.session?.updateTrack(e, 0)
                plugin.sendEvent(AnalyticsEvent.SOURCE_SELECTED)
            }

            2 -> {
                val e = event as h_2.i_2
                plugin.logger.log("metadataAvailable = " + e.a)
                val frameList = e.k
                // Non-TextFrame entries and TextFrames with another id are passed over, and a
                // matching frame continues the loop once its value is parsed; the loop stops only
                // at a matching frame whose value is not valid JSON or lacks sequenceId, after
                // that error is logged.
                for (metadata in frameList) {
                    if (metadata is TextFrame) {
                        if (plugin.frameId == metadata.id) {
                            try {
                                if (metadata.value != null) {
                                    val jsonObject = JSONObject(metadata.value)
                                    val sequenceId = jsonObject.getString("sequenceId")
                                    val session = plugin.session!!
                                }
                                continue
                            } catch (e1: JSONException) {
                                plugin.logger
                                    .error("Failed to parse the sequenceId from TEXT ID3 frame")
                            }
                        } else {
                            continue
                        }
                        break
                    }
                }
            }

            3 -> {
                val e = event as h_2.c_2?
                if (e != null) {
                    val session = plugin.session!!
                    val position = e.k
                    if (position != null) {
                        val pos = position.value
                        val lastPosition = session.lastPosition
                        // lastPosition only grows: a stored 120 with a new 90 stays 120.
                        session.lastPosition = pos.coerceAtLeast(lastPosition)
                    }
                }
            }

            4 -> {
                val e = event as h_2.l?
                if (e != null) {
                    val session = plugin.session!!
                    plugin.sendEvent(AnalyticsEvent.SPEED)
                }
            }

            else -> {
                val e = event as h_2.o_2
                val session = plugin.session!!
                PlaybackSession.Endpoint.Url

                val mediaSource: PKMediaSource? = e.k
                if (mediaSource != null && mediaSource.c() != null) {
                    val mediaFormat = mediaSource.c()
                    if (mediaFormat != null) {
                        when (mediaFormat) {
                            MediaFormat.hls -> {
                                mediaFormat.name
                            }

                            MediaFormat.dash -> {
                                mediaFormat.name
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
