/*
 * Reads one global setting as a boolean device parameter, in the same way as the other settings
 * parameters: decode the key, call settings.get, and parse the text. Keys are rebuilt by
 * decryptString, which maps each character of a source string through hashChar using a seed, then
 * applies a mask formed from encryptedKey xor XOR_KEY. preInitialize has to set encryptedKey
 * before the companion init decodes IDENTIFIER. The counters live in the companion object and are
 * shared by all instances.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.global

import android.app.Application
import android.text.TextUtils
import android.widget.ExpandableListView
import androidx.appcompat.graphics.drawable.a_2
import cipher.state.CharCipherState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.GlobalSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.HapticFeedbackEnabled
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

@Suppress("ktlint:standard:property-naming")
class AlwaysFinishActivities(
    application: Application,
    private val settings: Settings = GlobalSettings(application),
) : DeviceParameter() {
    /**
     * The result is a_2.f of the parsed boolean, or Failure NULL_OR_BLANK when the value is
     * missing or not a boolean.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult {
        val step = sequenceA + 1
        sequenceB = step % 128

        val value: String?
        if (step % 2 == 0) {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val seed = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) * 49418
            val result = arrayOfNulls<Any?>(1)
            decryptString("", seed, result)
            value = settings.get((result[0] as String).intern())
        } else {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val seed = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 49418
            val result = arrayOfNulls<Any?>(1)
            decryptString("", seed, result)
            value = settings.get((result[0] as String).intern())
        }
        if (value != null) {
            val flag = value.toBooleanOrNull()
            if (flag != null) {
                return a_2.f(flag)
            }
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // This counter update runs only on the failure path.
        sequenceB = (sequenceA + 53) % 128
        return failure
    }

    companion object {
        /**
         * This constant is only used XORed with encryptedKey, and that XOR forms the mask applied
         * to each hashed character.
         */
        private const val XOR_KEY = -0x2b81aef441039588L

        // Opaque counters; their parity gates the fault branches.
        private var rotationIndex: Int = 0
        private var rotationCount: Int = 1
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1

        private var encryptedKey: Long = 0

        @JvmField
        val IDENTIFIER: String

        /**
         * preInitialize has to run first, because decryptString reads encryptedKey.
         */
        init {
            preInitialize()
            val seed = 17939 - TextUtils.getOffsetAfter("", 0)
            val result = arrayOfNulls<Any?>(1)
            decryptString("", seed, result)
            IDENTIFIER = (result[0] as String).intern()

            val step = sequenceB + 35
            sequenceA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes an obfuscated string into out[0].
        @JvmStatic
        private fun decryptString(source: String?, seed: Int, out: Array<Any?>) {
            var chars: Any? = source
            val step = rotationIndex + 53
            rotationCount = step % 128
            if (step % 2 == 0) {
                val fault = 56 / 0
                if (source != null) {
                    chars = source.toCharArray()
                }
            } else if (source != null) {
                chars = source.toCharArray()
            }
            // A null source leaves chars null, and this cast then throws.
            val input = chars as CharArray

            val tempVars = CharCipherState()
            tempVars.seed = seed
            val length = input.size
            val bArr = LongArray(length)
            tempVars.cursor = 0
            while (tempVars.cursor < input.size) {
                val index = tempVars.cursor
                // hashChar receives the shared state, which holds the seed and cursor, so each
                // output can depend on both the seed and the character's position.
                bArr[index] = HapticFeedbackEnabled.hashChar(input[index], tempVars, tempVars).toLong() xor (encryptedKey xor XOR_KEY)
                // The loop ends only because advance moves tempVars.cursor forward.
                WebViewUserAgent.advance(tempVars, tempVars)
                rotationIndex = (rotationCount + 109) % 128
            }
            val cArr = CharArray(length)
            tempVars.cursor = 0
            rotationCount = (rotationIndex + 99) % 128
            while (tempVars.cursor < input.size) {
                val index = tempVars.cursor
                // toInt().toChar() keeps only the low 16 bits; for example, 0x10041 becomes 'A'
                // (0x41).
                cArr[index] = bArr[index].toInt().toChar()
                WebViewUserAgent.advance(tempVars, tempVars)
            }
            out[0] = String(cArr)
        }

        @JvmStatic
        fun preInitialize() {
            encryptedKey = -6414078312919716312L
        }
    }
}
