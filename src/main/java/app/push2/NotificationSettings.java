package app.push2;

import android.content.Context;

import java.util.HashMap;

import api.ApiClient;
import app.tasks.BackgroundTaskManager;

public final class NotificationSettings extends BackgroundTaskManager {
   public final ApiClient tagRegistry;
   public final String openTagKey;
   public final Context context;
   /** The time of the last ping sent, per key (RxEventHandler kind 0), guarded by lock. */
   public final HashMap<String, Long> lastPingTimes = new HashMap<>();
   /**
    * Assigned by AppComponents under a lock on this class. It is volatile so other threads see
    * that write.
    */
   public static volatile NotificationSettings instance;

    public NotificationSettings(final Context context) {
        super(context);
        this.context = context;
        this.openTagKey = "notificationOpenTag";
        this.tagRegistry = new ApiClient(context);
    }
}
