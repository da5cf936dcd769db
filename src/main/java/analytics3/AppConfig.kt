package analytics3

/**
 * The app's build settings: which build this is and the push platform's app key.
 */
object AppConfig {
    @JvmField
    var buildType = BuildType.Production

    @JvmField
    var appKey = "YOUR_APP_KEY"
}
