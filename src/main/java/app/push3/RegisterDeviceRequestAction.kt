/*
 * Sends one registration request through the registrar's service, passing the app key and the
 * payload as a Gson JsonObject; returns null when the service is unavailable.
 */
package app.push3

import app.device.RegisterDeviceData
import app.device.TimedEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable

class RegisterDeviceRequestAction(val client: DeviceTagRegistrar, val token: String, val data: RegisterDeviceData): (Any?) -> Observable<TimedEvent>? {
    override fun invoke(res: Any?): Observable<TimedEvent>? {
        val client = client
        val service = client.tagStore.getService(client.listener)
        return if (service != null) {
            // The payload goes to a JSON string and back into a JsonObject tree, the form handed
            // to registerDevice.
            val jsonData = com.google.gson.Gson().toJson(data, RegisterDeviceData::class.java)
            val jsonMsg = Gson().fromJson(jsonData, JsonObject::class.java)
            service.registerDevice(token, jsonMsg)
        } else null
    }
}
