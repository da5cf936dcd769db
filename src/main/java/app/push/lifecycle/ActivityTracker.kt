/*
 * Counts started activities to tell the listener when the app comes to the foreground or goes to
 * the background, and reports the first activity creation once. The listener hears only callbacks
 * that arrive after it is set, and the tracker never fills instance itself.
 */
package app.push.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities: the first one created, the app coming to the foreground (first
 * activity started) and going to the background (last one stopped), and each start.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    interface ActivityListener {
        fun onAppCreated()
        fun onAppBackground()
        fun onAppForeground()
        fun onActivityStarted(activity: Activity?)
    }

    companion object {
        @Volatile
        var instance: ActivityTracker? = null
    }

    var listener: ActivityListener? = null
    var currentActivity: Activity? = null
    private var created = false
    private var started = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!created) {
            created = true
            listener?.onAppCreated()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // Only the step from 0 to 1 reports the foreground; for example, starting B while A is
        // running moves started from 1 to 2 without a call.
        if (started++ == 0) listener?.onAppForeground()
        listener?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // A switch in which the new activity starts before the old one stops never reaches 0, so
        // it reports no background.
        if (--started == 0) listener?.onAppBackground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is still the current one, so a newer reference
        // is kept.
        if (currentActivity === activity) currentActivity = null
    }
}
