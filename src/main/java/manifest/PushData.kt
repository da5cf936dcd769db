package manifest

import analytics3.AppConfig
import analytics3.BuildType
import android.os.Bundle
import android.util.Log
import analytics2.ConfigParams
import d1.g_2
import manifest.j_2
import g9.m
import g9.w_2
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashSet

class PushData : g_2 {
    val data: Any?

    constructor() {
        this.data = LinkedHashSet<Any?>()
    }

    constructor(data: Any?) {
        this.data = data
    }

    constructor(params: m?, publicKeyBytes: Array<ByteArray?>) : this(
        Companion.checkKeys(params, publicKeyBytes)
    )

    constructor(params: ConfigParams) : this(Companion.createConfigData(params))

    override fun a(timeUs: Long): Long {
        return 0L
    }

    override fun b(timeUs: Long, next: Long): Long {
        return next
    }

    override fun c(position: Long, index: Long): Long {
        return 0L
    }

    override fun d(timeUs: Long, next: Long): Long {
        return -9223372036854775807L
    }

    override fun e(timeUs: Long): j_2? {
        return data as j_2?
    }

    override fun j(): Boolean {
        return true
    }

    override fun f(timeUs: Long, duration: Long): Long {
        return 0L
    }

    override fun g(durationMs: Long): Long {
        return 1L
    }

    override fun k(): Long = 0L

    override fun l(position: Long, duration: Long): Long {
        return 1L
    }

    fun toJson(): JSONObject? {
        // Returns null only when data is null. Any other non-Bundle value fails the cast.
        val bundle: Bundle = data as Bundle? ?: return null
        val json = JSONObject()
        val keys: Set<String> = bundle.keySet()
        for (key in keys) {
            try {
                val value = bundle[key]
                // Key and value logging happens only in Debug builds.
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

    companion object {
        // Validates the public key arrays against params before they are stored
        private fun checkKeys(params: m?, publicKeyBytes: Array<ByteArray?>): Any? {
            if (params == null) {
                throw NullPointerException("params == null")
            }
            // Every array is checked for null before any size check, so the later element!! cannot
            // throw.
            var flag = false
            for (publicKeyByte in publicKeyBytes) {
                if (publicKeyByte == null) {
                    flag = true
                    break
                }
            }
            if (flag) {
                throw NullPointerException("publicKey byte array == null")
            } else {
                // The number of arrays must equal params.c, and each array's length must equal
                // params.a.
                if (publicKeyBytes.size != params.c) {
                    throw IllegalArgumentException("wrong publicKey size")
                }

                for (element in publicKeyBytes) {
                    if (element!!.size != params.a) {
                        throw IllegalArgumentException("wrong publicKey format")
                    }
                }
                return w_2.c(publicKeyBytes)
            }
        }

        private fun createConfigData(params: ConfigParams) =
            HashMap<String, String>().apply {
                // uiConfId is added only when it is present and non-zero. Absent values leave the
                // key out of the map entirely.
                params.uiConfId?.toInt()?.takeIf { it != 0 }?.let {
                    put("uiConfId", it.toString())
                }

                params.userLocation?.let { put("user_location", it) }
            }
    }
}
