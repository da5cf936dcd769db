/*
 * Identifies a track by id, language, group index and track index. equals checks the two indices
 * first, then id and language with Guava's null-safe Objects.equal. hashCode passes the same four
 * values to Objects.hashCode, so equal keys hash alike.
 */
package manifest;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;

public final class TrackKey {
  public final String id;
  public final String language;

  public final int groupIndex;
  public final int trackIndex;
  public TrackKey(String id, String language, int groupIndex, int trackIndex) {
    this.id = id;
    this.language = language;
    this.groupIndex = groupIndex;
    this.trackIndex = trackIndex;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TrackKey)) {
      return false;
    }
    TrackKey that = (TrackKey) o;
    return this.groupIndex == that.groupIndex
        && this.trackIndex == that.trackIndex
        && Objects.equal(this.id, that.id)
        && Objects.equal(this.language, that.language);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id, language, groupIndex, trackIndex);
  }
}
