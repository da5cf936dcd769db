/*
 * Logs a failed tags registration in debug builds only; the argument must be a Throwable or the
 * cast throws.
 */
package app.push3

import android.util.Log
import analytics3.AppConfig
import analytics3.BuildType

class SentTagsErrorLogger {
    companion object: (Any?) -> Unit {
        override fun invoke(t: Any?) {
            val message = "sentNotificationTags error " + (t as Throwable).message
            if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", message)
        }
    }
}
