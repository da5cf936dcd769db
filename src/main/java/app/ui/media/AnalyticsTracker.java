/*
 * Wraps FirebaseAnalytics in a lazily created, process-wide instance. getInstance builds it under
 * double-checked locking on the class.
 */
package app.ui.media;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

@Deprecated
public final class AnalyticsTracker {
  public static AnalyticsTracker instance;
  public final FirebaseAnalytics analytics;

  public AnalyticsTracker(Context context) {
    analytics = FirebaseAnalytics.getInstance(context);
  }

  public static AnalyticsTracker getInstance(Context context) {
    if (instance == null) {
      synchronized (AnalyticsTracker.class) {
        if (instance == null) {
          // Only the first caller's context is used; contexts passed in later calls are ignored.
          instance = new AnalyticsTracker(context);
        }
      }
    }
    return instance;
  }

  public final void logEvent(String eventName) {
    // This form replaces spaces with underscores and sends no parameters; the Bundle form passes
    // the name unchanged.
    analytics.logEvent(eventName.replaceAll(" ", "_"), null);
  }

  public final void logEvent(String eventName, Bundle eventValue) {
    analytics.logEvent(eventName, eventValue);
  }
}
