/*
 * Reports the device's system-on-chip model as a string result, and can instead return an
 * UNSUPPORTED_OR_DEPRECATED failure when the SDK level is below 31. The companion's init first
 * calls initKey to fill keyChars and then calls decode to build IDENTIFIER. decode copies a slice
 * of the unmasked key and turns each character using a per-position flag and the previous output
 * character. It then optionally rotates, reverses and shifts the characters before it writes the
 * string into out[0]. The seed and state counters are shared companion fields that both paths
 * update, each kept in 0..127 by taking it modulo 128.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.support.v4.media.c_2

import atd.cursor.CipherCursor

import com.adyen.threeds2.internal.deviceinfo.DeviceInformation
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled
import com.adyen.threeds2.internal.util.decodeFlaggedChar

class SocModel : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
            val counter = resultSeed + 95
            resultState = counter % 128
            // Build.SOC_MODEL is only available from API level 31, so this branch returns a
            // failure instead of reading the field on earlier releases.
            if (counter % 2 != 0 && Build.VERSION.SDK_INT < 31) {
                return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            }
            val s = Build.SOC_MODEL
            // The raw string is wrapped without a null or blank check, unlike the ABI parameters,
            // which return NULL_OR_BLANK.
            val value = DeviceParameterResult.Success.StringValue(s)
            val next = resultState + 59
            resultSeed = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    companion object {
        private var decodeSeed = 0
        private var decodeState = 1
        private var resultSeed = 0
        private var keyChars: CharArray? = null
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            resultState = 1
            // initKey has to run before decode, which copies from keyChars; if keyChars were null,
            // the System.arraycopy call in decode would throw NullPointerException.
            initKey()
            val out = arrayOfNulls<Any>(1)
            // By the layout decode reads, params gives offset 0, length 4, shift 86 and rotation
            // 3. The flag string sends position 0 through the flagged helper and positions 1 to 3
            // through the plain helper.
            decode("\u0001\u0000\u0000\u0000", false, intArrayOf(0, 4, 86, 3), out)
            IDENTIFIER = (out[0] as String).intern()
            val counter = resultSeed + 59
            resultState = counter % 128
        }

        // Decodes an obfuscated string into out[0]; params holds offset, length, shift and rotation.
        private fun decode(s: String?, reversed: Boolean, params: IntArray, out: Array<Any?>) {
            val counter = decodeSeed + 103
            decodeState = counter % 128
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            // ISO_8859_1 encodes each char below 256 as one byte, so bytes[i] lines up with
            // position i of the flag string.
            val bytes = s?.toByteArray(Charsets.ISO_8859_1)
            val cursor = CipherCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // Unmasking writes into a new array, so keyChars itself stays masked and every call
            // starts from the same input.
            var key = keyChars
            if (key != null) {
                val size = key.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    unmasked[i] = Locale.Companion.unmaskChar(key[i])
                }
                key = unmasked
            }
            val chars = CharArray(length)
            // Copies length chars starting at offset, so offset plus length must not exceed the
            // key size; the init call uses 0 + 4 against a four-char key.
            System.arraycopy(key, offset, chars, 0, length)
            var result: CharArray
            if (bytes != null) {
                result = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        break
                    }
                    if (bytes[index].toInt() == 1) {
                        result[index] = decodeFlaggedChar(chars[index], previous)
                        val flaggedCounter = decodeSeed + 107
                        decodeState = flaggedCounter % 128
                    } else {
                        result[index] = UsbMassStorageEnabled.Companion.decodePlainChar(chars[index], previous)
                    }
                    previous = result[cursor.index]
                    // The loop ends only when cursor.index reaches length, so it relies on
                    // advanceIndex moving the index forward.
                    DeviceInformation.Companion.advanceIndex(cursor, cursor)
                    val stepCounter = decodeSeed + 87
                    decodeState = stepCounter % 128
                }
            } else {
                // When the flag string is null, the unmasked key slice is used unchanged.
                result = chars
            }
            // This step runs only for a positive rotation; the init call passes 3, so it is taken
            // there.
            if (rotation > 0) {
                val rotated = CharArray(length)
                c_2.u(result, 0, rotated, 0, length, length, rotation, rotated, 0, result, rotation, rotated, rotation, result, 0)
            }
            if (reversed) {
                val reversedChars = CharArray(length)
                cursor.index = 0
                while (true) {
                    var index = cursor.index
                    if (index >= length) {
                        break
                    }
                    val reverseCounter = decodeState + 37
                    decodeSeed = reverseCounter % 128
                    // mirror pairs position i with length - 1 - i; for length 4 this maps 0 to 3,
                    // 1 to 2, 2 to 1 and 3 to 0.
                    val mirror = length - index - 1
                    if (reverseCounter % 2 != 0) {
                        reversedChars[index] = result[mirror]
                        index /= 1
                    } else {
                        reversedChars[index] = result[mirror]
                        index++
                    }
                    cursor.index = index
                }
                result = reversedChars
            }
            if (shift > 0) {
                val shiftCounter = decodeSeed + 71
                decodeState = shiftCounter % 128
                cursor.index = 0
                while (true) {
                    var index = cursor.index
                    if (index >= length) {
                        break
                    }
                    // Subtracts params[2], the same value held in shift, from every char; with the
                    // init call's 86, each char code drops by 86.
                    result[index] -= params[2]
                    index++
                    cursor.index = index
                }
            }
            out[0] = String(result)
        }

        /**
         * Replaces keyChars with a new four-char masked array; decode unmasks a copy each time it
         * runs.
         */
        @JvmStatic
        fun initKey() {
            keyChars = charArrayOf('\u268a', '\u2640', '\u2642', '\u2658')
        }
    }

}
