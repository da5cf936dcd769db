package base

import android.app.Application
import app.config.ApiConfig

/**
 * The app's Application: the app-wide start the screens rely on. The saved environment (Production,
 * Development or Custom hosts, from the testing options) is applied before any screen builds a
 * client; screens read it back as [apiConfig].
 */
open class AppBaseApplication : Application() {
    lateinit var apiConfig: ApiConfig

    override fun onCreate() {
        super.onCreate()
        apiConfig = ApiConfig.load(this)
    }
}
