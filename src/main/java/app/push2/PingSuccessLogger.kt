/*
 * Logs a successful notification ping, labelled with the stored tag, at info level and only in
 * debug builds.
 */
package app.push2

import okhttp3.ResponseBody
import analytics3.AppConfig
import analytics3.BuildType
import android.util.Log

class PingSuccessLogger(val tag: String) : (ResponseBody) -> Unit {
    override fun invoke(responseBody: ResponseBody) {
        val msg = "Sent Notification ping on Success $tag"
        if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", msg)
    }
}
