/*
 * Reports device-to-AP RTT support as a device parameter. Before Android P it asks a
 * WifiFeatureSupport, by default DeviceToApRttWifiFeatureSupport; from P on it decodes a feature
 * name and asks PackageManager.hasSystemFeature. The companion decodes IDENTIFIER at class load
 * after initializeKeys sets charKey. Its init blocks run in textual order, so this decoding
 * happens before the library is loaded.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.graphics.drawable.a_2
import atd.decoding.CharCipherState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.DtmfToneWhenDialing

class IsDeviceToApRttSupported(
    private val application: Application,
    private val support: WifiFeatureSupport = DeviceToApRttWifiFeatureSupport(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // hasSystemFeature returns a non-null Boolean, so a NULL_OR_BLANK failure can only come
        // from the pre-P support call.
        return (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            support.isSupported()
        } else {
            // The feature name is decoded again on every call rather than cached.
            val output = arrayOfNulls<Any>(1)
            decode("", View.resolveSize(0, 0), output)
            application.packageManager.hasSystemFeature((output[0] as String).intern())
        }).let { isSupported ->
            isSupported?.let { a_2.f(it) } ?: DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
        }
    }

    companion object {
        private const val CHAR_MASK = -0x2DB8A311F990EC9DL

        private var charKey = 0L

        @JvmField
        val IDENTIFIER: String

        init {
            initializeKeys()
            val output = arrayOfNulls<Any>(1)
            decode("", KeyEvent.getDeadChar(0, 0), output)
            IDENTIFIER = (output[0] as String).intern()
        }

        init {
            System.loadLibrary("")
        }

        // Sets the key used to decode the obfuscated strings of this class.
        @JvmStatic
        fun initializeKeys() {
            charKey = 5190195068317881575L
        }

        // Decodes an obfuscated string and stores it in output[0]; the first four characters are key material.
        private fun decode(input: String, length: Int, output: Array<Any?>) {
            val chars = input.toCharArray()
            val state = CharCipherState()
            // prepare derives the working array from charKey XOR CHAR_MASK, the input chars and
            // length.
            val result = CharCipherState.prepare(charKey xor CHAR_MASK, chars, length)
            state.position = 4
            while (true) {
                val position = state.position
                if (position >= result.size) {
                    output[0] = String(result, 4, result.size - 4)
                    return
                }
                state.offset = position - 4
                val offset = state.offset
                // Each character is XORed with one of the first four characters in a cycle:
                // position 4 uses result[0], 5 uses result[1], and 8 uses result[0] again. The
                // offset counts from 0 at position 4.
                result[position] = NetworkId.Companion.decodeChar(
                    result[position].code xor result[position % 4].code,
                    offset,
                    charKey
                )
                // The loop exits only after step has moved state.position to the end of result.
                DtmfToneWhenDialing.Companion.step(state, state)
            }
        }

        @JvmStatic
        external fun G(first: Any?, second: Any?)
    }
}
