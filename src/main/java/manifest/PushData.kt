/*
 * Holds an arbitrary data value and, when it is a Bundle, copies its entries into a JSONObject.
 * The no-argument constructor starts with an empty Bundle.
 */
package manifest

import analytics3.AppConfig
import analytics3.BuildType
import android.os.Bundle
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashSet

/** A push's data (its extras Bundle) and that data as JSON. */
class PushData {
    val data: Any?

    constructor() {
        this.data = Bundle()
    }

    constructor(data: Any?) {
        this.data = data
    }

    fun toJson(): JSONObject? {
        // A null data returns null, while a non-null value that is not a Bundle makes this cast
        // throw ClassCastException.
        val bundle: Bundle = data as Bundle? ?: return null
        val json = JSONObject()
        val keys: Set<String> = bundle.keySet()
        for (key in keys) {
            try {
                val value = bundle[key]
                // Each key and value is logged only when the build type is Debug.
                if (AppConfig.buildType.ordinal == BuildType.Debug.ordinal) {
                    Log.i("Push Notification", "$key + $value")
                }
                json.put(key, bundle[key])
            } catch (e: JSONException) {
                if (AppConfig.buildType.ordinal == BuildType.Debug.ordinal) {
                    Log.i("Push Notification", "bundleAsJSONObject error for key: $key $e")
                }
            }
        }
        return json
    }
}
