package analytics3

/**
 * The app's build settings: which build this is and the push platform's app key.
 */
object AppConfig {
    @JvmField
    var buildType = BuildType.Production

    @JvmField
    var appKey = "YOUR_APP_KEY"

    /** Hears each push the app is opened from. */
    @JvmField
    var pushListener: ConfigChangeListener? = null

    /** A launch from a push (PushLifecycleInitializer) hands its data on here. */
    @JvmStatic
    fun processPush(pushData: manifest.PushData) {
        pushListener?.onConfigChanged(pushData)
    }
}
