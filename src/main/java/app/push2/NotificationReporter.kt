/*
 * Sends eventName through the tag registry's service, with the article id, notification id and
 * open time as data, and returns whatever sendEvent returns.
 */
package app.push2

class NotificationReporter(
        val settings: NotificationSettings,
        val eventName: String,
        val articleId: String,
        val notificationId: String,
        val openTime: Long
)  : (String) -> Any? {
    override fun invoke(analyticsKey: String): Any? {
        val data = hashMapOf<String, Any?>("id" to articleId, "notificationId" to notificationId, "openDate" to openTime)
        return settings.tagRegistry.getService(null).sendEvent(eventName, data)

    }

}
