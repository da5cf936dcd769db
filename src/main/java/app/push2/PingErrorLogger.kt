/*
 * Logs a failed notification ping's message at info level, only in debug builds.
 */
package app.push2

import analytics3.AppConfig
import analytics3.BuildType
import android.util.Log

object PingErrorLogger : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        val msg = "Sent Notification ping  error ${err.message}"
        if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", msg)
    }
}
