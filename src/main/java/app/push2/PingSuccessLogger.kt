package app.push2

import a7.i0_2
import analytics3.AppConfig
import analytics3.BuildType
import android.util.Log

class PingSuccessLogger(val tag: String) : (i0_2) -> Unit {
    override fun invoke(responseBody: i0_2) {
        val msg = "Sent Notification ping on Success $tag"
        // Logs only in Debug builds. The response body is not used.
        if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", msg)
    }
}
