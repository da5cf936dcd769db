/*
 * Connects push handling to the activity lifecycle through the shared ActivityTracker. The
 * constructor builds a StoreHolder, creates the tracker on first use, gives it a listener and
 * registers it for activity callbacks. When the app goes to the background, the listener clears
 * the components' pending subscriptions. When it returns to the foreground, the token is
 * registered again if the last registration is over 300 seconds old. Each started activity syncs
 * the notification state and forwards any push found in its launch extras.
 */
package app.push.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi

import manifest.PushData

import store.StoreHolder

import analytics3.AppConfig

@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class PushLifecycleInitializer(application: Application) {

    /**
     * This is set before the tracker is registered, so every listener callback sees it assigned.
     */
    val registry: StoreHolder

    init {
        registry = StoreHolder(application)
        val listener = object : ActivityTracker.ActivityListener {
            override fun onAppCreated() {}

            override fun onAppBackground() {
                val components = registry.store
                if (components != null) {
                    // empties the pending subscriptions, the containers stay usable
                    components.store?.disposables?.clear()
                    components.registrar?.disposables?.clear()
                }
            }

            override fun onAppForeground() {
                val appStore = registry
                if (ActivityTracker.instance == null) {
                    // The double-checked lock on the class creates a single tracker even if two
                    // threads race here.
                    synchronized(ActivityTracker::class.java) {
                        if (ActivityTracker.instance == null) {
                            ActivityTracker.instance = ActivityTracker()
                        }
                    }
                }
                val currentActivity = ActivityTracker.instance!!.currentActivity

                val components = appStore.store
                if (components != null) {
                    val pushManager = components.store
                    if (pushManager != null) {
                        val context = pushManager.context
                        var sharedPreferences: SharedPreferences? = null
                        if (context != null) {
                            sharedPreferences =
                                context.getSharedPreferences("push_notification", Context.MODE_PRIVATE)
                        }
                        // -1 means there are no preferences or no stored time, so any current time
                        // above 299 triggers a registration.
                        var timeDeviceIsRegistered = -1L
                        if (sharedPreferences != null) {
                            timeDeviceIsRegistered =
                                sharedPreferences.getLong("timeDeviceIsRegistered", -1L)
                        }
                        var now = 0L
                        try {
                            // The stored time is compared in seconds: with 1000 stored, now 1301
                            // registers and now 1300 does not.
                            now = System.currentTimeMillis() / 1000
                        } catch (e: Exception) {
                        }
                        // registrations older than 300 seconds are renewed
                        if (now > timeDeviceIsRegistered + 300) {
                            pushManager.registerToken()
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity?) {
                registry.store.syncNotificationState()

                var extras: Bundle? = null
                if (activity != null) {
                    val intent = activity.intent
                    if (intent != null) {
                        extras = intent.extras
                    }
                }
                // Both keys must be present in the launching intent's extras; the whole bundle is
                // wrapped in PushData.
                if (extras != null && extras.containsKey("from") && extras.containsKey("google.message_id")) {
                    AppConfig.processPush(PushData(extras))
                }
            }
        }
        if (ActivityTracker.instance == null) {
            synchronized(ActivityTracker::class.java) {
                if (ActivityTracker.instance == null) {
                    ActivityTracker.instance = ActivityTracker()
                }
            }
        }
        val tracker = ActivityTracker.instance!!
        // Because the tracker is shared, this replaces any listener that an earlier initializer
        // set.
        tracker.listener = listener
        application.registerActivityLifecycleCallbacks(tracker)
    }
}
