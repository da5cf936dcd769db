/*
 * On each timer tick, builds a ping payload from the analytics state, sends it with sendEvent
 * under "/ping" and logs that path. The payload map starts with the tick's diffTime and, when the
 * first collect call returns something, the URL-encoded entity data for the configured tags. A
 * second collect call receives that map and a list of field names chosen from the content and ad
 * playback options, and its result is what gets sent. A flush follows only when the analytics is
 * active and the config enables flushing on ping.
 */
package analytics;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import m5.l;
import plugin.AnalyticsPlugin;
import util.Log2;
import util.TimedEvent;
import util.UrlUtils;

public final class PingReporter implements TimedEvent.Listener {
    public final Settings2 analytics;

    public PingReporter(AnalyticsPlugin analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onTick(long diffTime) {
        Settings2 settings2 = analytics;
        HashMap<String, String> entitiesData = new HashMap<>();
        entitiesData.put("diffTime", Long.toString(diffTime));
        String[] entityTags = Entities.entityTags.getValue();
        Map<String, String> collect = settings2.entities.collect(null, entityTags != null ? l.s0(entityTags) : null, true);
        // An empty collect result adds no entities key, so the map then holds only diffTime.
        if (!collect.isEmpty()) {
            entitiesData.put("entities", UrlUtils.encode(collect));
        }

        LinkedList<String> fields = new LinkedList<>();
        // Field names keep insertion order. Example: content not paused, playhead on, buffer and
        // seek off, and no ad playback gives bitrate, throughput, fps, playhead.
        if (settings2.playback != null) {
            // Paused content reports pauseDuration instead of the rate fields, but playhead,
            // buffer and seek are still checked below.
            if (settings2.playback.options.paused) {
                fields.add("pauseDuration");
            } else {
                fields.add("bitrate");
                fields.add("throughput");
                fields.add("fps");
                if (settings2.adPlayback != null && settings2.adPlayback.options.ads) {
                    fields.add("adBitrate");
                }
            }

            if (settings2.playback.options.playhead) {
                fields.add("playhead");
            }

            if (settings2.playback.options.buffer) {
                fields.add("bufferDuration");
            }

            if (settings2.playback.options.seek) {
                fields.add("seekDuration");
            }
        }

        if (settings2.adPlayback != null) {
            if (settings2.adPlayback.options.ads) {
                fields.add("adPlayhead");
                fields.add("adViewability");
                fields.add("adViewedDuration");
            }

            if (settings2.adPlayback.options.buffer) {
                fields.add("adBufferDuration");
            }

            if (settings2.adPlayback.options.paused) {
                fields.add("adPauseDuration");
            }
        }

        collect = settings2.entities.collect(entitiesData, fields, false);
        settings2.sendEvent(collect, "/ping");
        Log2.Sink.log("/ping");
        if (settings2.isActive() && settings2.config.flushOnPing) {
            Settings2.flush(settings2, null);
        }
    }
}
