/*
 * Background task that builds an ApiClient from its Context and uses the fixed key
 * "registerDeviceTag". When its listener reports completion, it removes that key from the
 * pendingTasks collection it inherits from BackgroundTaskManager.
 */
package app.push3;

import android.content.Context;

import api.ApiClient;

import app.tasks.BackgroundTaskManager;

import calladapter.TaskListener;

/**
 * Background task for registering the device tag
 */
public final class DeviceTagRegistrar extends BackgroundTaskManager {

    public final Context context;

    public final ApiClient tagStore;

    public final String tag;

    public final TaskListener listener;

    public static volatile DeviceTagRegistrar instance;

    public DeviceTagRegistrar(Context ctx) {
        super(ctx);

        this.context = ctx;

        this.tag = "registerDeviceTag";
        this.tagStore = new ApiClient(context);

        this.listener = new TaskListener() {
            @Override
            public void onFinished() {
                final String k = DeviceTagRegistrar.this.tag;
				final DeviceTagRegistrar e = DeviceTagRegistrar.this;
				
				// The removal holds the inherited lock, so it runs one at a time with any other
				// code that locks it.
				synchronized(e.lock) { 
                    e.pendingTasks.remove(k);
                }
				
            }
        };
    }
}
