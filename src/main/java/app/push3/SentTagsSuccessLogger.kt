/*
 * Logs the device id after a tags registration succeeds, in debug builds only; the argument must
 * be a TimedEvent.
 */
package app.push3

import android.util.Log
import analytics3.AppConfig
import analytics3.BuildType
import app.device.TimedEvent

class SentTagsSuccessLogger {
    companion object: (Any?) -> Unit {
        override fun invoke(s: Any?) {
            val message = "sentNotificationTags on Success " + (s as TimedEvent).deviceId
            if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", message)
        }
    }
}
