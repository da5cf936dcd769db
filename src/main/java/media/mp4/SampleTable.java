package media.mp4;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** Sample table of a track. */
public final class SampleTable {

  /** The track associated with this sample table. */
  public final Track track;

  /** The number of samples in the table. */
  public final int sampleCount;

  /** Sample offsets. */
  public final long[] offsets;

  /** Sample sizes. */
  public final int[] sizes;

  /** Maximum size of a sample in the table. */
  public final int maxSampleSize;

  /** Sample timestamps. */
    public final long[] timestamps;

  /** Sample flags. */
  public final int[] flags;

  /** The duration of the track sample table. */
  public final long durationUs;

  public SampleTable(
      Track track,
      long[] offsets,
      int[] sizes,
      int maximumSize,
      long[] timestampsUs,
      int[] flags,
      long durationUs) {
    // Offsets, sizes and flags must be exactly as long as timestamps.
    Assertions.checkArgument(sizes.length == timestampsUs.length);
    Assertions.checkArgument(offsets.length == timestampsUs.length);
    Assertions.checkArgument(flags.length == timestampsUs.length);

    this.track = track;
    this.offsets = offsets;
    this.sizes = sizes;
    this.maxSampleSize = maximumSize;
    this.timestamps = timestampsUs;
    // The caller's arrays are kept, not copied; the flags array is changed below.
    this.flags = flags;
    this.durationUs = durationUs;

    sampleCount = offsets.length;
    if (flags.length > 0) {
      // mark the last sample
      flags[flags.length - 1] |= 0x20000000;
    }
  }

  /**
   * Returns the index of the first sync sample at or after the given timestamp, or -1 if there is
   * none.
   *
   * @param timeUs A timestamp.
   * @return The index of the sample.
   */
  public final int syncIndexAtOrBefore(long timeUs) {
    long[] timestampsUs = timestamps;
    int searchIndex = Util.binarySearchCeil(timestampsUs, timeUs, /* inclusive= */ true, /* stayInBounds= */ false);
    // Scans forward only, so any result is at least searchIndex. It returns -1 if no entry from
    // there on has bit 0x1 set.
    for (int i = searchIndex; i < timestampsUs.length; i++) {
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }
}
