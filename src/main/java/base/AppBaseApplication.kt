package base

import android.app.Application
import app.config.ApiConfig
import app.push.lifecycle.PushLifecycleInitializer

/**
 * The app's Application: the app-wide start the screens rely on. The saved environment (Production,
 * Development or Custom hosts, from the testing options) is applied before any screen builds a
 * client; screens read it back as [apiConfig]. The push lifecycle starts here too.
 */
open class AppBaseApplication : Application() {
    lateinit var apiConfig: ApiConfig

    override fun onCreate() {
        super.onCreate()
        apiConfig = ApiConfig.load(this)
        // Registers the device with the push backend whenever the app comes to the foreground.
        PushLifecycleInitializer(this)
    }
}
