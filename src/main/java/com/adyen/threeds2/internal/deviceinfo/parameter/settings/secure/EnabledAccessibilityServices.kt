/*
 * Reads one secure setting, whose key is built at run time by decode, and returns its
 * comma-separated entries as a list of strings. The companion's init block calls initDecodeKey
 * before decoding IDENTIFIER, because decode mixes decodeKey into every character it produces. The
 * settings source is a constructor parameter that defaults to SecureSettings over the given
 * application, so another Settings can be passed in instead.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

import android.app.Application
import android.view.Gravity
import android.view.KeyEvent

import decoding.state.DecoderState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SecureSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.HapticFeedbackEnabled
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

internal class EnabledAccessibilityServices(
    application: Application,
    private val settings: Settings = SecureSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Splitting on commas and dropping blank parts turns "a,,b, " into [a, b]. An empty stored
        // value becomes an empty list and still counts as Success, so only a null from
        // settings.get leads to Failure.
        val result = settings.get(decode("", KeyEvent.keyCodeFromString("") + 35081).intern())
            ?.split(',')
            ?.filterNot { it.isBlank() }
        return if (result != null) {
            DeviceParameterResult.Success.StringsListValue(result)
        } else {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
    }

    companion object {
        private const val KEY_MASK = -0x2b81aef441039588L

        private var decodeKey = 0L

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeKey()
            IDENTIFIER = decode("", 49391 - Gravity.getAbsoluteGravity(0, 0)).intern()
        }

        @JvmStatic
        fun initDecodeKey() {
            decodeKey = -985594498398391500L
        }

        // Decodes an obfuscated string constant with the given key.
        private fun decode(encoded: String, key: Int): String {
            // Works in two passes. The first pass stores each character's mixed Long, xored with
            // decodeKey xor KEY_MASK. The second pass keeps only the low 16 bits of each Long as a
            // Char. Both loops end only once WebViewUserAgent.advance has moved state.index to
            // chars.size.
            val chars = encoded.toCharArray()
            val state = DecoderState()
            state.key = key
            val mixed = LongArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                mixed[index] = HapticFeedbackEnabled.mixChar(chars[index], state, state) xor (decodeKey xor KEY_MASK)
                WebViewUserAgent.advance(state, state)
            }
            val decoded = CharArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                decoded[index] = mixed[index].toInt().toChar()
                WebViewUserAgent.advance(state, state)
            }
            return String(decoded)
        }
    }
}
