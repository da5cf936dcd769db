/*
 * Builds the device model string as the manufacturer, then a decoded piece, then the model, and
 * when the class loads it also decodes a constant IDENTIFIER. Both decodes use the same private
 * decoder. The decoder depends on initKey having set the key character and table, resolves
 * character pairs by grid lookup or by subtracting an offset, and XOR-masks the result into the
 * caller's one-slot array.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.appcompat.graphics.drawable.a_2
import atd.cipher.CipherState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

internal class DeviceModel : DeviceParameter() {
    override fun getDeviceParameterResult(): DeviceParameterResult.Success.StringValue {
        // The append order fixes the result as manufacturer, then the decoded piece, then the
        // model, with nothing else between them.
        val builder = StringBuilder().append(Build.MANUFACTURER)
        // compareTo gives -1, 0 or 1 from the sign of the packed position, so the decoded piece is
        // 2, 3 or 4 characters long.
        val length = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 3
        // Shifting the tap timeout right by 16 gives 0 for any timeout under 65536 ms, which
        // leaves an offset of 58.
        val offset = (58 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
        val result = arrayOfNulls<Any>(1)
        // This decode happens on every call and is not cached like IDENTIFIER. An instance exists
        // only after the class has loaded, so the companion init has already set the key.
        decode(length, offset, "", result)
        return DeviceParameterResult.Success.StringValue(
            builder.append((result[0] as String).intern()).append(Build.MODEL).toString()
        )
    }

    companion object {
        private var keyChar: Char = '\u0000'
        private var keyTable: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initKey()
            // Any thread id below 4194304 (2^22) shifts to 0 and gives length 4; larger ids give 3
            // or less.
            val length = 4 - (Process.myTid() shr 22)
            val offset = (7 - TextUtils.getCapsMode("", 0, 0)).toByte()
            val result = arrayOfNulls<Any>(1)
            decode(length, offset, "", result)
            // Interning makes every use of IDENTIFIER share one String instance.
            IDENTIFIER = (result[0] as String).intern()
        }

        @JvmStatic
        fun initKey() {
            // Being public and static, this can be called again from Java; decode uses whatever
            // values are set when it runs.
            keyChar = '\ufb0b'
            keyTable = charArrayOf()
        }

        // Decodes the encoded text two characters at a time using the key table, then unmasks every character.
        private fun decode(length: Int, offset: Byte, encoded: String?, result: Array<Any?>) {
            val input = encoded?.toCharArray()
            val state = CipherState()
            val table = keyTable
            val convertedTable: CharArray?
            if (table != null) {
                convertedTable = CharArray(table.size)
                for (index in table.indices) {
                    convertedTable[index] = RttCallingMode.convertChar(table[index])
                }
            } else {
                convertedTable = table
            }
            // The converted key character sets the row width used in every table index below.
            val key = RttCallingMode.convertChar(keyChar)
            val output = CharArray(length)
            val pairedLength: Int
            // For an odd length, the last character is reduced by the offset alone; length 3
            // leaves two characters for pairing.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input!![pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    val index = state.index
                    state.firstChar = input!![index]
                    state.secondChar = input[index + 1]
                    // A pair of equal characters bypasses the grid, and the offset is subtracted
                    // from each.
                    if (state.firstChar == state.secondChar) {
                        output[index] = (state.firstChar.code - offset).toChar()
                        output[index + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        val position = AlreadyDestroyedException.locatePair(
                            state, state, key, state, state, key, state,
                            state, key, state, state, key, state
                        )
                        val secondColumn = state.secondColumn
                        // If locatePair's result equals the second column, the first index comes
                        // from columnShiftIndex and the second from the second character's own row
                        // and column.
                        if (position == secondColumn) {
                            val firstIndex = SecurityCheckerImpl.columnShiftIndex(
                                state, state, key, key, state, state, key, key, state, key, state
                            )
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            output[state.index] = convertedTable!![firstIndex]
                            output[state.index + 1] = convertedTable[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // When the rows match, both columns are replaced through a_2.c before
                            // indexing row * width + column.
                            if (firstRow == secondRow) {
                                state.firstColumn = a_2.c(state.firstColumn, key, 1, key)
                                state.secondColumn = a_2.c(secondColumn, key, 1, key)
                                output[state.index] = convertedTable!![firstRow * key.code + state.firstColumn]
                                output[state.index + 1] = convertedTable[secondRow * key.code + state.secondColumn]
                            } else {
                                // When the rows differ, the columns are swapped between the two
                                // characters while each keeps its row.
                                val secondIndex = secondRow * key.code + state.firstColumn
                                output[state.index] = convertedTable!![firstRow * key.code + secondColumn]
                                output[state.index + 1] = convertedTable[secondIndex]
                            }
                        }
                    }
                    state.index += 2
                }
            }
            // The same XOR mask covers all length slots after the lookups are finished.
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            // Nothing is returned; callers read slot 0 and cast it to String.
            result[0] = String(output)
        }
    }
}
