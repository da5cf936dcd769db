package app.device

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The push backend's answer to a device registration.
 */
class TimedEvent {
    @Expose
    @SerializedName("deviceId")
    var deviceId: String? = null
}
