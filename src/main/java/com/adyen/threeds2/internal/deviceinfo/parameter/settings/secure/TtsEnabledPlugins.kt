/*
 * Reads one secure setting, whose key is decoded at runtime, and reports its raw text as a string
 * device parameter. getDeviceParameterResult looks up the key through the injected Settings and
 * wraps a non-null value in StringValue, or otherwise returns a NULL_OR_BLANK failure. decode
 * copies a slice of the mapped table chosen by codes, then may transform each char using byte
 * markers, rotate, reverse and shift the chars, and writes the string to out[0]. Class init runs
 * initDecodeTable before decoding IDENTIFIER; the lookup key is decoded with reverse set, whereas
 * IDENTIFIER is not.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

import android.app.Application
import android.support.v4.media.c_2

import atd.decoding.CharCursor

import com.adyen.threeds2.internal.deviceinfo.DeviceInformation
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SecureSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled
import com.adyen.threeds2.internal.util.decodeMarkedChar

/**
 * A different Settings can be passed in place of the default SecureSettings.
 */
internal class TtsEnabledPlugins(
    application: Application,
    private val settings: Settings = SecureSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val out = arrayOfNulls<Any>(1)
        // The key is decoded with reverse = true, so its chars come out in the opposite order from
        // the IDENTIFIER decode in init.
        decode("", true, intArrayOf(), out)
        val value = settings[(out[0] as String).intern()]
        if (value != null) {
            // The sum (resultCounter + 83) decides the outcome, and an odd sum throws;
            // resultCounter is still 1 after init, so 84 is even and the value is returned.
            val step = resultCounter + 83
            resultState = step % 128
            val result = DeviceParameterResult.Success.StringValue(value)
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        // The failure path only updates resultCounter and never throws.
        val step = resultState + 69
        resultCounter = step % 128
        return failure
    }

    companion object {
        /**
         * These counters are shared by all instances and kept in 0..127 by mod 128.
         */
        private var decodeCounter = 0
        private var decodeState = 1
        private var decodeTable: CharArray? = null
        private var resultCounter = 1
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeTable()
            val out = arrayOfNulls<Any>(1)
            decode("", false, intArrayOf(), out)
            IDENTIFIER = (out[0] as String).intern()
            // At init 1 + 37 = 38, which is even, so nothing is thrown and resultState becomes 38.
            val step = resultCounter + 37
            resultState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initDecodeTable() {
            // decode slices this table, so it must be installed first.
            decodeTable = charArrayOf()
        }

        // Decodes an obfuscated string described by codes (start, length, shift, rotation); the result is stored in out[0]
        private fun decode(bytes: String?, reverse: Boolean, codes: IntArray, out: Array<Any?>) {
            val step = decodeCounter + 51
            val state = step % 128
            decodeState = state
            var byteData: ByteArray? = null
            if (bytes != null) {
                val next = state + 1
                decodeCounter = next % 128
                // An odd state + 1 throws after converting; otherwise ISO-8859-1 gives one byte
                // per char, so byteData lines up with the slice index.
                if (next % 2 != 0) {
                    bytes.toByteArray(Charsets.ISO_8859_1)
                    throw NullPointerException()
                }
                byteData = bytes.toByteArray(Charsets.ISO_8859_1)
            }
            val cursor = CharCursor()
            // codes must hold at least four entries: start is the table index to copy from, length
            // is the output size, and the shift branch can also read codes[5].
            val start = codes[0]
            val length = codes[1]
            val shift = codes[2]
            val rotation = codes[3]
            var table = decodeTable
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                var i = 0
                while (i < tableLength) {
                    val next = decodeCounter + 125
                    decodeState = next % 128
                    // On an even counter the entry is mapped and i is reset to 0, so mapping
                    // starts again from the first entry.
                    if (next % 2 == 0) {
                        mapped[i] = Locale.mapTableChar(table[i])
                        i *= 0
                        continue
                    }
                    mapped[i] = Locale.mapTableChar(table[i])
                    i++
                }
                table = mapped
            }
            val slice = CharArray(length)
            // The copy needs start + length within the table; otherwise it throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, start, slice, 0, length)
            var result: CharArray
            if (byteData != null) {
                val next = decodeCounter + 7
                decodeState = next % 128
                result = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        break
                    }
                    if (byteData[index].toInt() == 1) {
                        val branch = decodeState + 71
                        decodeCounter = branch % 128
                        if (branch % 2 != 0) {
                            result[index] = decodeMarkedChar(slice[index], previous)
                            throw NullPointerException()
                        }
                        result[index] = decodeMarkedChar(slice[index], previous)
                    } else {
                        result[index] = UsbMassStorageEnabled.decodeUnmarkedChar(slice[index], previous)
                        val branch = decodeState + 109
                        decodeCounter = branch % 128
                    }
                    previous = result[cursor.index]
                    DeviceInformation.advanceCharCursor(cursor, cursor)
                }
            } else {
                // Without bytes the copied slice is used unchanged.
                result = slice
            }
            if (rotation > 0) {
                val buffer = CharArray(length)
                // When rotation is positive, result and a scratch buffer of the same length are
                // passed with rotation to c_2.u.
                c_2.u(result, 0, buffer, 0, length, length, rotation, buffer, 0, result, rotation, buffer, rotation, result, 0)
            }
            if (reverse) {
                val next = decodeCounter + 93
                decodeState = next % 128
                val reversed = CharArray(length)
                cursor.index = 0
                while (true) {
                    var index = cursor.index
                    if (index >= length) {
                        break
                    }
                    val branch = decodeCounter + 81
                    decodeState = branch % 128
                    // Reversal mirrors the positions, so with length 4 reversed[0] = result[3].
                    reversed[index] = result[length - index - 1]
                    index++
                    cursor.index = index
                }
                result = reversed
            }
            if (shift > 0) {
                val next = decodeCounter + 121
                decodeState = next % 128
                cursor.index = 0
                while (true) {
                    var index = cursor.index
                    if (index >= length) {
                        break
                    }
                    val branch = decodeState + 97
                    decodeCounter = branch % 128
                    // On an odd counter the char code is shifted right by codes[5] and the index
                    // stays put, so the same position is visited again; otherwise codes[2] is
                    // subtracted and the index advances, so with shift 3 a code of 100 becomes 97.
                    if (branch % 2 != 0) {
                        result[index] = (result[index].code shr codes[5]).toChar()
                        index = index ushr 0
                    } else {
                        result[index] = result[index] - codes[2]
                        index++
                    }
                    cursor.index = index
                }
            }
            // The finished chars become the string in out[0] that callers cast and intern.
            out[0] = String(result)
        }
    }
}
