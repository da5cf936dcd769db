/*
 * Re-registers the device from the saved FCM token with the given ssoId, while tags still come
 * from storage; returns registerDevice2's result, null without a registrar.
 */
package app.push3

import app.device.TimedEvent
import io.reactivex.Observable

class SsoIdRegistrationAction(val manager: PushRegistrationManager, val ssoId: String): (Any?) -> Observable<TimedEvent>? {
    override fun invoke(res: Any?): Observable<TimedEvent>? {
        val savedToken = res as String
        val requestBuilder = DeviceRegistrationBuilder(manager.context, savedToken, ssoId = ssoId)
        return manager.registerDevice2(requestBuilder.data)
    }
}
