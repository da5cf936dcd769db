/*
 * Reports a system setting as an integer device parameter no greater than 255.
 * getDeviceParameterResult decodes a key, reads it from the injected Settings, parses it and keeps
 * values up to 255, or else fails with NULL_OR_BLANK. init calls initTable before decoding
 * IDENTIFIER, since decode draws its chars from charTable. decode takes a slice of the translated
 * table and may chain each char to the previous one. It then applies rotation, reversal and
 * subtraction, in that order.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.support.v4.media.c_2
import atd.decoding.MaskDecoderState
import com.adyen.threeds2.internal.deviceinfo.DeviceInformation
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled
import com.adyen.threeds2.internal.deviceinfo.parameter.toPositiveIntOrNull
import com.adyen.threeds2.internal.util.decodeFlaggedChar

internal class ScreenBrightness(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    /**
     * Values that toPositiveIntOrNull rejects, and any above 255, both yield NULL_OR_BLANK, so a
     * success always holds an int no greater than 255.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult =
        settings[decode("", false, intArrayOf()).intern()]
            ?.toPositiveIntOrNull()
            ?.takeIf { it <= 255 }
            ?.let { DeviceParameterResult.Success.IntValue(it) }
            ?: DeviceParameterResult.Failure(NULL_OR_BLANK)

    companion object {

        // decode reads this table, so initTable must set it first; init calls it before building
        // IDENTIFIER.
        private var charTable: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initTable()
            // IDENTIFIER is decoded with reverse set to true, while the lookup key in
            // getDeviceParameterResult passes false.
            IDENTIFIER = decode("", true, intArrayOf()).intern()
        }

        @JvmStatic
        fun initTable() {
            charTable = charArrayOf()
        }

        // Decodes an obfuscated string from a slice of the char table, chaining each char to the previous one.
        private fun decode(text: String?, reverse: Boolean, parameters: IntArray): String {
            val bytes = text?.toByteArray(charset(""))
            val state = MaskDecoderState()
            // parameters holds, in order, the start and length of the table slice, the amount
            // subtracted from each char at the end, and the rotation.
            val start = parameters[0]
            val length = parameters[1]
            val subtract = parameters[2]
            val rotation = parameters[3]
            // Table chars are translated into a new array, and the slice is taken from that copy.
            var table = charTable
            if (table != null) {
                val mapped = CharArray(table.size)
                for (i in table.indices) {
                    mapped[i] = Locale.Companion.translateTableChar(table[i])
                }
                table = mapped
            }
            val selected = CharArray(length)
            // Takes length chars from index start, so start + length must not exceed the table
            // size.
            System.arraycopy(table, start, selected, 0, length)
            var chars: CharArray
            // The bytes of text act as one flag per char: byte 1 selects decodeFlaggedChar, and
            // any other value selects decodeUnflaggedChar. Both get the previously decoded char,
            // starting from U+0000, so each char depends on the one before it. Without text, the
            // slice is used unchanged.
            if (bytes != null) {
                chars = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (state.index < length) {
                    val index = state.index
                    if (bytes[index].toInt() == 1) {
                        chars[index] = decodeFlaggedChar(selected[index], previous)
                    } else {
                        chars[index] = UsbMassStorageEnabled.Companion.decodeUnflaggedChar(selected[index], previous)
                    }
                    // This must read the decoded char before stepIndex moves state.index on, or
                    // the next char would chain to the wrong value.
                    previous = chars[state.index]
                    DeviceInformation.Companion.stepIndex(state, state)
                }
            } else {
                chars = selected
            }
            // Rotation is handed to c_2.u together with both arrays and the rotation amount.
            if (rotation > 0) {
                val rotated = CharArray(length)
                c_2.u(chars, 0, rotated, 0, length, length, rotation, rotated, 0, chars, rotation, rotated, rotation, chars, 0)
            }
            // Reversal runs after rotation and before subtraction; abc becomes cba.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = chars[length - index - 1]
                    state.index = index + 1
                }
                chars = reversed
            }
            // Subtraction comes last, so it acts on the reversed order; with subtract 2, e becomes
            // c.
            if (subtract > 0) {
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    chars[index] = chars[index] - subtract
                    state.index = index + 1
                }
            }
            return String(chars)
        }
    }
}
