/*
 * Sends FLAVOR_SWITCHED, CAPTIONS, PLAY_REQUEST and SEEK events and tracks progress, with kind
 * choosing the branch. The progress branch maps each position to one of the 20 buckets that
 * PlaybackStateListener sets up and marks that bucket as hit. The seek branch closes the open
 * watched range and opens a new one.
 */
package analytics2

import com.kaltura.playkit.PKMediaEntry
import com.kaltura.playkit.c_2
import com.kaltura.playkit.h_2
import markers.ProgressMarker
import ranges.TimeRange
import events.AnalyticsEvent

class SeekEventListener(val plugin: AnalyticsTracker, val kind: Int) :
    c_2.a_2 {

    override fun a(event: c_2?) {
        when (kind) {
            0 -> {
                val e = event as h_2.k_2
                val session = plugin.session!!
                if (session.updateTrack(e, 0)) {
                    plugin.sendEvent(AnalyticsEvent.FLAVOR_SWITCHED)
                }
            }

            1 -> {
                val e = event as h_2.s
                val session = plugin.session!!
                session.updateTrack(e, 2)
                plugin.sendEvent(AnalyticsEvent.CAPTIONS)
            }

            2 -> {
                val e: h_2.m? = event as h_2.m?
                plugin.lastProgressEvent = e
                val type = plugin.mediaType()
                // send is fixed before the bucket work, so live content still updates buckets but
                // skips updateProgress.
                var send = !(plugin.isLive || type == PKMediaEntry.b.Live
                        || type == PKMediaEntry.b.DvrLive)
                if (e != null) {
                    val session = plugin.session
                    if (session != null) {
                        val progress = session.progress
                        val duration = progress.duration
                        if (duration != 0L) {
                            val seconds = e.k
                            progress.lastPosition = seconds
                            // Find the bucket that holds the current position
                            if (seconds < progress.bucketStart || seconds > progress.bucketEnd) {
                                progress.currentBucket = 0
                                // The index counts the buckets whose end lies below the position:
                                // with size 50, position 120 passes 0 and 50 but not 100, which
                                // gives bucket 2, spanning 100–150.
                                for (bucketStart: Long in progress.bucketStarts) {
                                    if (seconds > bucketStart + progress.bucketSize) {
                                        progress.currentBucket++
                                    }
                                }
                                // A position past the last bucket end counts all 20 buckets and is
                                // clamped to 19, whose end is the full duration.
                                if (progress.currentBucket >= progress.bucketStarts.size) {
                                    progress.currentBucket = progress.bucketStarts.size - 1
                                }
                                progress.bucketStart =
                                    progress.bucketStarts[progress.currentBucket]
                                progress.bucketEnd =
                                    if (progress.currentBucket < 19)
                                        progress.bucketStarts[progress.currentBucket + 1]
                                    else
                                        progress.duration
                                progress.hits[progress.currentBucket] = 1
                            }
                        }
                    }
                }
                if (send) {
                    plugin.updateProgress()
                }
            }

            3 -> {
                if (plugin.isPlaying == null) {
                    val session = plugin.session!!
                    System.currentTimeMillis()
                }
                // Otherwise the request is marked pending, and PlaybackStateListener sends it
                // right after IMPRESSION.
                if (plugin.impressionSent && (plugin.isPlaying == null || !plugin.wasPlaying)) {
                    plugin.sendEvent(AnalyticsEvent.PLAY_REQUEST)
                } else {
                    plugin.playRequestPending = true
                }
                if (plugin.isPlaying == null) {
                    plugin.isPlaying = true
                }
            }

            else -> {
                val e = event as h_2.n_2?
                if (e != null) {
                    val type = plugin.mediaType()
                    // Seeks count for non-live content, or for live content once isPlaying is
                    // false.
                    if ((plugin.isPlaying == false) || (!(plugin.isLive || (PKMediaEntry.b.Live == type)
                                || (PKMediaEntry.b.DvrLive == type)))
                    ) {

                        val session = plugin.session!!
                        val progress = session.progress
                        val marker = progress.pendingMarker
                        if (marker != null) {
                            val position = marker.position
                            val offset = e.k
                            // A range is recorded only if e.k is not before the marker: marker 30
                            // and e.k 90 give 30–90, while e.k 20 gives none; either way a new
                            // marker at e.l follows.
                            if (offset >= position) {
                                val recorder = WatchedRangeRecorder(
                                    progress,
                                    TimeRange(position, offset)
                                )
                                progress.pendingMarker = null
                            }
                        }
                        progress.pendingMarker = ProgressMarker(e.l)
                        plugin.sendEvent(AnalyticsEvent.SEEK)
                    }
                }
            }
        }
    }
}
