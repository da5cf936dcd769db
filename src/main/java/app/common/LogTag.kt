package app.common

/**
 * The log tag of the network classes.
 */
class LogTag {
    @JvmField
    val tag = "HttpClient"
}
