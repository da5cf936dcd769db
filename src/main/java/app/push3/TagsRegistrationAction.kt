/*
 * Re-registers the device from the saved FCM token with the given tags, while ssoId comes from
 * storage; the argument must be a String token.
 */
package app.push3

import app.device.TimedEvent
import io.reactivex.Observable

class TagsRegistrationAction(val manager: PushRegistrationManager, val tags: ArrayList<String>): (Any?) -> Observable<TimedEvent>? {
    override fun invoke(res: Any?): Observable<TimedEvent>? {
        val savedToken = res as String
        val requestBuilder = DeviceRegistrationBuilder(manager.context, savedToken, tags = tags)
        return manager.registerDevice2(requestBuilder.data)
    }
}
