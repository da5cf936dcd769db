package app.push2;

import android.content.Context;

import api.ApiClient;
import app.tasks.BackgroundTaskManager;

public final class NotificationSettings extends BackgroundTaskManager {
   public final ApiClient tagRegistry;
   public final String openTagKey;
   /**
    * Assigned by AppComponents under a lock on this class. It is volatile so other threads see
    * that write.
    */
   public static volatile NotificationSettings instance;

    public NotificationSettings(final Context context) {
        super(context);
        this.openTagKey = "notificationOpenTag";
        this.tagRegistry = new ApiClient(context);
    }
}
