package manifest;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

public final class EventStream {
  public final String schemeIdUri;
  public final String value;
  public final long[] presentationTimesUs;
  public final EventMessage[] events;

  public EventStream(String schemeIdUri, String value, long[] presentationTimesUs, EventMessage[] events) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
    this.presentationTimesUs = presentationTimesUs;
    this.events = events;
  }

  /**
   * Returns an ID for the stream made of its scheme id URI and value.
   */
  public String getId() {
    // A null value shows as the text null, so scheme "s" gives "s/null".
    return schemeIdUri + "/" + value;
  }

}
