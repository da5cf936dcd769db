/*
 * Saves the device id from a registration response and re-emits the response unchanged.
 */
package app.push3

import android.content.Context
import app.device.TimedEvent
import prefs.PrefsStore
import io.reactivex.Observable

class RegisterDeviceResultHandler(val client: DeviceTagRegistrar): (Any?) -> Observable<TimedEvent> {
    override fun invoke(res: Any?): Observable<TimedEvent> {
        val response = res as TimedEvent
        val deviceId = response.deviceId
        if (deviceId != null) {
            val context = client.context
            if (context != null) {
                // an empty id is stored as "none"
                val value = if (deviceId.length == 0) "none" else deviceId
                val store = PrefsStore(context)
                val key = store.keyFor("dvId")
                // The id is encrypted and written with commit, so it is on disk before the stream
                // continues.
                val encrypted = PrefsStore.encrypt(value, store.encryptCipher)
                store.preferences.edit().putString(key, encrypted).commit()
            }
            var registeredAt = 0L
            try {
                // Registration time is stored in whole seconds: 12_345_678 ms becomes 12_345.
                registeredAt = System.currentTimeMillis() / 1000
            } catch (e: Exception) {
            }
            if (context != null) {
                val sharedPreferences = context.getSharedPreferences("push_notification", Context.MODE_PRIVATE)
                // Written to the separate "push_notification" file with apply, which saves in the
                // background.
                sharedPreferences?.edit()?.putLong("timeDeviceIsRegistered", registeredAt)?.apply()
            }
        }
        // The response passes through even when deviceId or context is null, in which case nothing
        // is stored.
        return Observable.just(response)
    }
}
