/*
 * Reads one system setting through Settings and reports it as a boolean DeviceParameterResult,
 * looking it up under a key that decode rebuilds at run time. decode mixes each char with a seeded
 * stream through HapticFeedbackEnabled.mixChar and keyMask, and relies on WebViewUserAgent.advance
 * to move the shared state forward. initCipherKey must set keyMask before the static init calls
 * decode.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.os.Process
import android.view.KeyEvent
import androidx.appcompat.graphics.drawable.a_2
import decoding.cipher.XorCipherState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

/**
 * DeviceParameter: Offers the boolean value of a system setting.
 */
internal class TextAutoReplace(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    companion object {
        // Counters that steer the opaque branches of the decoder and the result lookup
        private var decoderCounter = 0
        private var decoderShadowCounter = 1
        private var keyMask = 0L
        private var resultCounter = 1
        private var resultShadowCounter = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initCipherKey()
            val seed = Process.getGidForName("") + 61130
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = resultCounter + 109
            resultShadowCounter = step % 128
            // resultCounter is still 1 during class initialization, so step is 110, which is even,
            // and this throw is not reached.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initCipherKey() {
            keyMask = -5831429345748048907L
        }

        /**
         * Decodes [encoded] char by char with a seeded XOR stream and stores the result in out[0].
         */
        private fun decode(encoded: String, seed: Int, out: Array<Any?>) {
            val step = decoderCounter + 31
            decoderShadowCounter = step % 128
            // On the first call step is 0 + 31 = 31, which is odd, so the throw is skipped.
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            val chars = encoded.toCharArray()
            val state = XorCipherState()
            state.seed = seed
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            // Both loops depend on WebViewUserAgent.advance to move state.index forward; without
            // that they would not end.
            while (state.index < chars.size) {
                val index = state.index
                mixed[index] = HapticFeedbackEnabled.mixChar(chars[index], state, state) xor
                    (keyMask xor 0xd47e510bbefc6a78uL.toLong())
                WebViewUserAgent.advance(state, state)
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                decoderCounter = (decoderShadowCounter + 93) % 128
                // Narrowing keeps only the low 16 bits; e.g. 0x10041 becomes 0x41.
                result[index] = mixed[index].toInt().toChar()
                WebViewUserAgent.advance(state, state)
            }
            out[0] = String(result)
        }
    }

    override fun getDeviceParameterResult(): DeviceParameterResult {
            // resultCounter starts odd and is only set to an even shadow value plus 35, so it
            // stays odd, step is always even and the subtraction picks the seed; e.g. 1 + 117 =
            // 118.
            val step = resultCounter + 117
            resultShadowCounter = step % 128
            val seed = if (step % 2 != 0) {
                37986 / KeyEvent.getModifierMetaStateMask().toByte()
            } else {
                37986 - KeyEvent.getModifierMetaStateMask().toByte()
            }
            val out = arrayOfNulls<Any>(1)
            decode("", seed, out)
            val value = settings.get((out[0] as String).intern())
            if (value != null) {
                val enabled = value.toBooleanOrNull()
                if (enabled != null) {
                    val result = a_2.f(enabled)
                    val nextStep = resultShadowCounter + 35
                    resultCounter = nextStep % 128
                    // resultShadowCounter is even here, so nextStep is odd and the result is
                    // returned; e.g. 118 + 35 = 153 leaves resultCounter at 25.
                    if (nextStep % 2 != 0) {
                        return result
                    }
                    throw ArithmeticException("/ by zero")
                }
            }
            // Reached when the setting is missing or toBooleanOrNull rejects it.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
}
