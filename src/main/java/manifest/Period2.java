/*
 * Immutable manifest period: an optional id, a start time in microseconds, and unmodifiable views
 * over the adaptation sets and event streams passed in. Manifest.copy builds new ones with
 * filtered sets and a shifted start.
 */
package manifest;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Period2 {
  @Nullable
  public final String id;
  public final long startUs;
  public final List<AdaptationSet> adaptationSets;
  public final List<EventStream> eventStreams;

  public Period2(@Nullable String id, long startUs, ArrayList<AdaptationSet> adaptationSets, List<EventStream> eventStreams) {
    this.id = id;
    this.startUs = startUs;
    this.adaptationSets = Collections.unmodifiableList(adaptationSets);
    this.eventStreams = Collections.unmodifiableList(eventStreams);
  }

  public Period2() {
    throw null;
  }

}
