/*
 * Reports the device's 32-bit ABI list as a strings-list result, or a NULL_OR_BLANK failure when
 * Build.SUPPORTED_32_BIT_ABIS is null. The companion's init calls initKeys to set three mask
 * fields, then passes a key string, a data string and a seed string to decode to build IDENTIFIER.
 * decode keeps working copies of the key and seed arrays and walks the data one char at a time. At
 * each step it mixes those arrays through helper calls that share one DecodeCursor, then XORs the
 * mixed key char with the data char and the three masks.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.graphics.Color
import android.os.Build
import android.text.TextUtils

import atd.cursor.DecodeCursor

import com.adyen.threeds2.internal.api.Headers
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.Density
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.InstallNonMarketApps

import m5.l

class Supported32BitAbis : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
            val abis = Build.SUPPORTED_32_BIT_ABIS
            if (abis == null) {
                val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
                val counter = resultSeed + 5
                resultState = counter % 128
                return failure
            }
            val counter = resultSeed + 11
            resultState = counter % 128
            // The ABI array goes through l.s0, and the returned value is wrapped as a
            // StringsListValue.
            return DeviceParameterResult.Success.StringsListValue(l.s0(abis))
        }

    companion object {
        private var decodeSeed = 0
        private var decodeState = 1
        private var maskChar: Char = '\u0000'
        private var resultSeed = 0
        private var maskInt = 0
        private var maskLong = 0L
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            resultState = 1
            // initKeys has to run before decode, because every output char is XORed with maskLong,
            // maskInt and maskChar.
            initKeys()
            val start = TextUtils.indexOf("", "", 0, 0)
            val seed = (Color.rgb(0, 0, 0) + 16802424).toChar()
            val out = arrayOfNulls<Any>(1)
            decode("\u87df\u5d1f\u786a\ua562", start, "\ub161\u7819\u830d\ua1a6", "\u0000\u0000\u0000\u0000", seed, out)
            IDENTIFIER = (out[0] as String).intern()
            val counter = resultSeed + 79
            resultState = counter % 128
        }

        // Decodes an obfuscated string into out[0] using a rolling four-char key state.
        private fun decode(keyText: String?, offset: Int, data: String?, seedText: String?, mask: Char, out: Array<Any?>) {
            val seedChars: CharArray?
            if (seedText != null) {
                seedChars = seedText.toCharArray()
                val counter = decodeState + 99
                decodeSeed = counter % 128
            } else {
                seedChars = null
            }
            val dataChars = data?.toCharArray()
            val keyChars = keyText?.toCharArray()
            val cursor = DecodeCursor()
            // All three inputs must be non-null: the key, seed and data arrays are dereferenced
            // with !!, which throws NullPointerException on null.
            val length = keyChars!!.size
            val keyCopy = CharArray(length)
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, length)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            // Only the first key char is XORed with mask, and only the third seed char is moved by
            // offset, so the seed string needs at least three chars.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset).toChar()
            val dataLength = dataChars!!.size
            val result = CharArray(dataLength)
            cursor.index = 0
            while (cursor.index < dataLength) {
                val source = Headers.ContentTypeWithCharset.sourceKeyIndex(cursor)
                val target = InstallNonMarketApps.Companion.targetKeyIndex(cursor)
                // The key is indexed by cursor.index % 4, so it must hold at least four chars; the
                // init key has exactly four.
                Hardware.Companion.mixState(cursor, keyCopy[cursor.index % 4].code * 32718, seedCopy[source])
                seedCopy[target] = Density.Companion.mixChar(keyCopy[target].code * 32718, seedCopy[source])
                // The mixed value from the cursor is written back into the key, so each later step
                // depends on all earlier ones.
                keyCopy[target] = cursor.value
                val mixed = keyCopy[target]
                val index = cursor.index
                // Each mask is XORed with the same 64-bit constant and then cut to Long, Int or
                // Char width. The combined value is truncated to 16 bits by toInt().toChar(),
                // giving one output char per data char.
                result[index] = (mixed.code.toLong() xor dataChars[index].code.toLong()
                        xor (maskLong xor 0xdd32f8b4d99836c7uL.toLong())
                        xor (maskInt.toLong() xor 0xdd32f8b4d99836c7uL.toLong()).toInt().toLong()
                        xor (maskChar.code.toLong() xor 0xdd32f8b4d99836c7uL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                cursor.index = index + 1
            }
            val decoded = String(result)
            val counter = decodeSeed + 77
            decodeState = counter % 128
            out[0] = decoded
        }

        /**
         * Sets the three masks that decode XORs into every output char; it has to run before
         * decode.
         */
        @JvmStatic
        fun initKeys() {
            maskInt = -644335929
            maskChar = '\u9fee'
            maskLong = -2507668586863511865L
        }
    }

}
