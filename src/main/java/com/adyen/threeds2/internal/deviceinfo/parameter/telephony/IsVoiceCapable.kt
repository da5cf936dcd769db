/*
 * Reports the telephony manager's voice-capable flag as a boolean device parameter, or a
 * NULL_OR_BLANK failure when the manager or the flag is null. At class load the companion fills a
 * four-character table and then decodes IDENTIFIER from it. Decoding transforms the table, copies
 * a slice, and decodes each character against the one before it, following a per-character mask.
 * It can then reverse the result and subtract a shift from every character.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.support.v4.media.c_2

import atd.cipher.CharCursor

import com.adyen.threeds2.internal.deviceinfo.DeviceInformation
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled
import com.adyen.threeds2.internal.util.decodeMaskedChar

/**
 * Represents if the device is capable for voice.
 */
internal class IsVoiceCapable(
    application: Application
) : TelephonyDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // A null manager or a null flag both short-circuit to null.
        val success = telephonyManager
            ?.isVoiceCapable
            ?.let(DeviceParameterResult.Success::BooleanValue)

        return success ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var encodedChars: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initEncodedChars()
            // Read by decode's parameter names, this means start 0, length 4, shift 192 and
            // rotation 1, and the mask has one entry for each of the four characters.
            IDENTIFIER = decode("\u0001\u0001\u0000\u0000", true, intArrayOf(0, 4, 192, 1)).intern()
        }

        private fun initEncodedChars() {
            encodedChars = charArrayOf('\u2649', '\u2632', '\u263d', '\u2638')
        }

        /**
         * Decodes an obfuscated string; params holds start, length, shift and rotation.
         */
        private fun decode(mask: String?, reverse: Boolean, params: IntArray): String {
            // ISO-8859-1 turns each mask char into exactly one byte, so mask index i lines up with
            // slice index i; the mask must be at least length long.
            val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val cursor = CharCursor()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = encodedChars
            if (table != null) {
                val source = table
                table = CharArray(source.size) { Locale.transformChar(source[it]) }
            }
            // arraycopy throws if table is null or if start + length runs past its end.
            val slice = CharArray(length)
            System.arraycopy(table, start, slice, 0, length)
            var result: CharArray
            if (maskBytes != null) {
                result = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                // A mask byte of 1 selects decodeMaskedChar and any other value selects
                // decodeChar, and both take the previous decoded character, so an error carries
                // forward.
                while (cursor.index < length) {
                    val position = cursor.index
                    if (maskBytes[position].toInt() != 1) {
                        result[position] = UsbMassStorageEnabled.decodeChar(slice[position], previous)
                    } else {
                        result[position] = decodeMaskedChar(slice[position], previous)
                    }
                    previous = result[cursor.index]
                    DeviceInformation.advanceCursor(cursor, cursor)
                }
            } else {
                result = slice
            }
            if (rotation > 0) {
                val rotated = CharArray(length)
                c_2.u(result, 0, rotated, 0, length, length, rotation, rotated, 0, result, rotation, rotated, rotation, result, 0)
            }
            // Index i takes index length - 1 - i, so with length 4, index 0 takes index 3.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = result[length - cursor.index - 1]
                    cursor.index++
                }
                result = reversed
            }
            // Every character code is lowered by params[2]; with the shift of 192, a code of
            // 0x0100 becomes 0x0040.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    result[cursor.index] = result[cursor.index] - params[2]
                    cursor.index++
                }
            }
            return String(result)
        }
    }
}
