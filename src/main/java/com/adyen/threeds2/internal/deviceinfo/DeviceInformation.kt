/*
 * Gathers device parameter results and warnings into one JSON object and hands it out only for the
 * matching data version. The constructor builds the JSON once through buildParameterJson and
 * warningIds, and decodeString derives every top-level key from the companion's cipher fields.
 * Those fields are set in the companion init before the native library loads. After destroy,
 * getDeviceData reports IllegalState for the matching version.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import cipher.state.CipherState
import com.adyen.threeds2.Warning
import com.adyen.threeds2.internal.api.Headers
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Hardware
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.Density
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.InstallNonMarketApps
import com.adyen.threeds2.internal.util.destroy
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.sign

/**
 * Holds collected device information as JSON
 *
 * @param warnings warnings to add to device information
 * @param deviceParameterResults map of parameter identifiers to [DeviceParameterResult] that represent device information;
 * cleared after use if it is mutable
 * @param dataVersion device data version
 */
internal class DeviceInformation(
    warnings: List<Warning>,
    deviceParameterResults: Map<String, DeviceParameterResult>,
    private val dataVersion: DataVersion
) {

    /**
     * Built once at construction and set to null by destroy, so it is null only after destroy.
     */
    private var deviceJson: JSONObject? = deviceJson(warnings, deviceParameterResults)

    /**
     * The parameters map is cleared after the JSON is built, but only when it is mutable, so a
     * caller's mutable map is empty once the constructor returns.
     */
    private fun deviceJson(
        warnings: List<Warning>,
        parameters: Map<String, DeviceParameterResult>
    ): JSONObject {
        return buildParameterJson(parameters).apply {
            val uptimeSign = SystemClock.uptimeMillis().sign
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
            put(
                decodeString(
                    "\u92a6\ucdc2\ua407\u6dc4",
                    1 - uptimeSign,
                    "\u5475\u5a0f",
                    "\u37f8\ueed0\u053d\u1240",
                    (frictionSign + 50339).toChar()
                ).intern(),
                dataVersion.version
            )
            val warningIds = warningIds(warnings)
            // An empty warning list adds no warnings key, instead of adding an empty array.
            if (warningIds.length() > 0) {
                put(
                    decodeString(
                        "\u76e8\ub4c8\uad1c\ua0fd",
                        KeyEvent.normalizeMetaState(0),
                        "\ua0e1\u6c3f",
                        "\u37f8\ueed0\u053d\u1240",
                        (64941 - TextUtils.getOffsetBefore("", 0)).toChar()
                    ).intern(),
                    warningIds
                )
            }
        }.also {
            (parameters as? MutableMap<*, *>)?.clear()
        }
    }

    /**
     * The safe call makes a second call do nothing, because deviceJson is already null by then.
     */
    fun destroy() {
        deviceJson?.destroy()
        deviceJson = null
    }

    /**
     * The version check runs first, so a mismatched version gives UnsupportedDataVersion even
     * after destroy.
     */
    fun getDeviceData(forVersion: DataVersion): DeviceDataResult =
        if (forVersion == dataVersion) {
            deviceJson?.let { DeviceDataResult.Success(it) } ?: DeviceDataResult.IllegalState
        } else {
            DeviceDataResult.UnsupportedDataVersion
        }

    companion object {

        // Equals 0xdd32f8b4d99836c7 as a signed long
        private const val KEY_MASK = -0x22cd074b2667c939L

        /**
         * All three fields are read by decodeString and are set only by initCipherKeys, so any
         * decoding before that call runs with zeros.
         */
        private var cipherIntKey = 0
        private var cipherCharKey = '\u0000'
        private var cipherLongKey = 0L

        /**
         * initCipherKeys runs before the library load, so the keys are set even if loading the
         * library throws.
         */
        init {
            initCipherKeys()
            System.loadLibrary("cfb344")
        }

        @JvmStatic
        fun initCipherKeys() {
            cipherIntKey = -644335929
            cipherCharKey = '\u36c7'
            cipherLongKey = -3498455194733641409L
        }

        external fun C(first: Any?, second: Any?)

        /**
         * Failures are keyed to their reason code, string-list successes become JSON arrays, and
         * other successes use toString(). Each group is nested under its own decoded key only when
         * it is non-empty, so an empty map yields an empty object.
         */
        private fun buildParameterJson(deviceParameters: Map<String, DeviceParameterResult>): JSONObject {
            val invalidResultsJson = JSONObject()
            val validResultsJson = JSONObject()

            deviceParameters.forEach { (paramIdentifier, result) ->
                when (result) {
                    is DeviceParameterResult.Failure -> invalidResultsJson.put(paramIdentifier, result.reason.code)
                    is DeviceParameterResult.Success -> when (result) {
                        is DeviceParameterResult.Success.StringsListValue -> validResultsJson.put(
                            paramIdentifier,
                            JSONArray(result.value)
                        )
                        else -> validResultsJson.put(paramIdentifier, result.toString())
                    }
                }
            }

            return JSONObject().apply {
                if (validResultsJson.length() != 0) {
                    put(
                        decodeString(
                            "\ue532\ude34\ued43\u58bc",
                            ViewConfiguration.getScrollDefaultDelay() shr 16,
                            "\u1331\u02af",
                            "\u37f8\ueed0\u053d\u1240",
                            (KeyEvent.getDeadChar(0, 0) + 48365).toChar()
                        ).intern(),
                        validResultsJson
                    )
                }
                if (invalidResultsJson.length() != 0) {
                    val keyOffset = KeyEvent.keyCodeFromString("")
                    val seed = (8768 - SystemClock.elapsedRealtime().sign).toChar()
                    put(
                        decodeString(
                            "\u543a\u2678\u3fdd\ub322",
                            keyOffset,
                            "\u8492\ude9a\u5612\u5a15",
                            "\u37f8\ueed0\u053d\u1240",
                            seed
                        ).intern(),
                        invalidResultsJson
                    )
                }
            }
        }

        /**
         * Keeps list order and keeps duplicate IDs.
         */
        private fun warningIds(list: List<Warning>) = JSONArray().apply {
            list.forEach { put(it.ID) }
        }

        /**
         * Decodes an obfuscated string literal.
         */
        private fun decodeString(data: String, keyOffset: Int, mask: String, key: String, seed: Char): String {
            // The key, mask and data strings are copied into fresh arrays before being changed, so
            // the literals stay untouched. The result has one char per mask char.
            val keyChars = key.toCharArray()
            val maskChars = mask.toCharArray()
            val dataChars = data.toCharArray()
            val state = CipherState()
            // The seed changes only the first data char and keyOffset only the third key char, so
            // one literal decodes differently when these run-time values differ.
            dataChars[0] = (dataChars[0].code xor seed.code).toChar()
            keyChars[2] = (keyChars[2].code + keyOffset.toChar().code).toChar()
            val result = CharArray(maskChars.size)
            state.index = 0
            // Each pass writes one result char and moves state.index up by one. dataChars is read
            // at index % 4, so data needs at least four chars.
            while (state.index < maskChars.size) {
                val keyIndex = Headers.ContentTypeWithCharset.cipherKeyIndex(state)
                val stateIndex = InstallNonMarketApps.Companion.cipherStateIndex(state)
                Hardware.Companion.cipherMix(state, dataChars[state.index % 4].code * 32718, keyChars[keyIndex])
                keyChars[stateIndex] = Density.Companion.cipherCombine(dataChars[stateIndex].code * 32718, keyChars[keyIndex])
                val current = state.value
                dataChars[stateIndex] = current
                val position = state.index
                // Each key field is XORed with KEY_MASK. The int and char results are cut back
                // through toInt(), and the final toInt().toChar() keeps only the low 16 bits.
                val mixed = (current.code xor maskChars[position].code).toLong() xor
                    (cipherLongKey xor KEY_MASK) xor
                    (cipherIntKey.toLong() xor KEY_MASK).toInt().toLong() xor
                    (cipherCharKey.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()
                result[position] = mixed.toInt().toChar()
                state.index = position + 1
            }
            return String(result)
        }
    }
}
