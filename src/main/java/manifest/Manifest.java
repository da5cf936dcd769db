/*
 * Holds a streaming manifest's timing fields, optional metadata and an ordered list of periods.
 * copy walks the periods and the sorted StreamKeys together and rebuilds each kept period from
 * only the selected adaptation sets and representations. It drops periods with no key and moves
 * later period starts and the window start back by the dropped periods' lengths.
 */
package manifest;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;


public final class Manifest implements FilterableManifest {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long durationUs;
    public final long windowStartUs;
    public final long windowDurationUs;
    public final boolean dynamic;
    public final long minBufferTimeUs;
    public final long minUpdatePeriodUs;
    public final long timeShiftBufferDepthUs;
    public final long liveEdgeOffsetUs;
    @Nullable public final SchemeInfo utcTiming;
    @Nullable public final ServiceDescriptionElement serviceDescription;
    @Nullable public final Uri location;
    @Nullable public final ProgramInformation programInformation;
    public final List<Period2> periods;

    /**
     * Example: periods start at 0, 10_000_000 and 30_000_000 with keys (1,0,2), (1,0,0), (1,2,1),
     * and sorting puts (1,0,0) first. Period 0 has no key, so its 10_000_000 goes into shiftMs.
     * Period 1 keeps group 0 with representations 0 then 2, plus group 2 with representation 1,
     * and now starts at 0. Group 1 is gone, so old group 2 becomes index 1, and period 2 is
     * dropped too.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object copy(List list) {
        LinkedList<StreamKey> streamKeys = new LinkedList<StreamKey>(list);
        Collections.sort(streamKeys);
        // Sentinel key: its period index -1 matches no period, so grouping stops when the real
        // keys run out, and peek never meets an empty list.
        streamKeys.add(new StreamKey(-1, -1, -1));
        ArrayList<Period2> periods2 = new ArrayList<>();
        long shiftMs = 0L;
        int periodIndex = 0;
        while (true) {
            if (periodIndex < getPeriodCount()) {
                // Keys are sorted by period, so the head key decides whether this period is kept;
                // a key with no matching period is never consumed.
                if (streamKeys.peek().periodIndex == periodIndex) {
                    final Period2 period = getPeriod(periodIndex);
                    List<AdaptationSet> list3 = period.adaptationSets;
                    StreamKey streamKey = streamKeys.poll();
                    int keyPeriodIndex = streamKey.periodIndex;
                    ArrayList<AdaptationSet> adaptationSets = new ArrayList<>();
                    while (true) {
                        int adaptationSetIndex = streamKey.groupIndex;
                        AdaptationSet adaptationSet = list3.get(adaptationSetIndex);
                        List<Representation> list2 = adaptationSet.representations;
                        ArrayList<Representation> representations = new ArrayList<>();
                        // Gathers consecutive keys of one group; a duplicated key adds the same
                        // representation twice.
                        do {
                            representations.add(list2.get(streamKey.streamIndex));
                            streamKey = streamKeys.poll();
                        } while (streamKey.periodIndex == keyPeriodIndex && streamKey.groupIndex == adaptationSetIndex);
                        adaptationSets.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, representations, adaptationSet.accessibilityDescriptors, adaptationSet.essentialDescriptors, adaptationSet.supplementalDescriptors));
                        // A key from another period ends this one: it goes back to the head for
                        // the outer loop, and the rebuilt period starts shiftMs earlier.
                        if (streamKey.periodIndex != keyPeriodIndex) {
                            streamKeys.addFirst(streamKey);
                            periods2.add(new Period2(period.id, period.startUs - shiftMs, adaptationSets, period.eventStreams));
                            break;
                        }
                    }
                } else {
                    // Dropped period: its length is added to shiftMs unless it is unknown, so
                    // later kept periods move earlier by that amount.
                    long periodDurationUs = getPeriodDurationUs(periodIndex);
                    if (periodDurationUs != TIME_UNSET) {
                        shiftMs += periodDurationUs;
                    }
                }
                periodIndex++;
            } else {
                // After the last period the window start moves back by the same total, unless it
                // is unknown.
                long windowStartTimeMs = this.windowStartUs;
                if (windowStartTimeMs != TIME_UNSET) {
                    windowStartTimeMs -= shiftMs;
                }
                return new Manifest(this.durationUs, windowStartTimeMs, this.windowDurationUs, this.dynamic, this.minBufferTimeUs, this.minUpdatePeriodUs, this.timeShiftBufferDepthUs, this.liveEdgeOffsetUs, this.utcTiming, this.serviceDescription, this.programInformation, this.location, periods2);
            }
        }
    }

    public final Period2 getPeriod(int index) {
        return periods.get(index);
    }

    public final int getPeriodCount() {
        return periods.size();
    }

    /**
     * Next period's start minus this one's; the last period runs to windowStartUs and is
     * TIME_UNSET when that is unset. For example, starts of 10_000_000 and 30_000_000 give
     * 20_000_000.
     */
    public final long getPeriodDurationUs(int index) {
        long startTimeUs;
        if (index == periods.size() - 1) {
            startTimeUs = windowStartUs;
            if (startTimeUs == TIME_UNSET)
                return TIME_UNSET;
        } else {
            startTimeUs = periods.get(index + 1).startUs;
        }
        return startTimeUs - periods.get(index).startUs;
    }

    public final long getPeriodDurationMs(int index) {
        return Util.usToMs(getPeriodDurationUs(index));
    }

    /**
     * Values are stored unchanged, with no unit conversion between parameters and fields.
     */
    public Manifest(long durationMs, long windowStartTimeMs, long windowDurationMs, boolean dynamic, long minBufferTimeMs, long minUpdatePeriodMs, long timeShiftBufferDepthMs, long liveEdgeOffsetMs, @Nullable SchemeInfo utcTiming, @Nullable ServiceDescriptionElement serviceDescription, @Nullable ProgramInformation programInformation, @Nullable Uri location, ArrayList<Period2> periods) {
        this.durationUs = durationMs;
        this.windowStartUs = windowStartTimeMs;
        this.windowDurationUs = windowDurationMs;
        this.dynamic = dynamic;
        this.minBufferTimeUs = minBufferTimeMs;
        this.minUpdatePeriodUs = minUpdatePeriodMs;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthMs;
        this.liveEdgeOffsetUs = liveEdgeOffsetMs;
        this.utcTiming = utcTiming;
        this.serviceDescription = serviceDescription;
        this.location = location;
        this.programInformation = programInformation;
        this.periods = periods;
    }

}
