/*
 * Reports the device manufacturer from Build.MANUFACTURER as a successful string result, and
 * builds a string constant once when the class loads. The companion's init block calls
 * initDecodingTable first so that decode sees the key and table. It then derives a length and an
 * offset from runtime calls and passes them to decode. decode works through the input two
 * characters at a time. It looks each pair up in a table addressed as row times key width plus
 * column, then XORs every output character with a fixed mask.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.graphics.ImageFormat
import android.os.Build
import android.os.SystemClock

import androidx.appcompat.graphics.drawable.a_2

import decoder.state.DecoderState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

/**
 * Device parameter for retrieving the device manufacturer.
 */
internal class Manufacturer : DeviceParameter() {

    /**
     * This always succeeds; whatever the platform stores in Build.MANUFACTURER is passed through
     * with no filtering.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult.Success.StringValue {
        return DeviceParameterResult.Success.StringValue(Build.MANUFACTURER)
    }

    companion object {
        /**
         * This stays zero until initDecodingTable runs; decode uses its mapped code as the row
         * width of the table, so it must be set before any decode call.
         */
        private var decodingKey: Char = '\u0000'
        private var decodingTable: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            // This must precede decode below, because companion init blocks run in source order
            // and decode reads decodingKey and decodingTable.
            initDecodingTable()
            val uptime = SystemClock.elapsedRealtimeNanos()
            // Length is the number of output characters: positive uptime gives 5 - 1 = 4, zero
            // gives 5, and negative gives 6.
            val length = 5 - if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1
            val offset = (2 - ImageFormat.getBitsPerPixel(0)).toByte()
            // intern() makes this the pooled instance shared by equal strings.
            IDENTIFIER = decode(length, offset, "").intern()
        }

        @JvmStatic
        fun initDecodingTable() {
            decodingKey = '\ufb0b'
            decodingTable = charArrayOf()
        }

        // Decodes an encoded string pairwise through the character table, then removes the XOR mask.
        private fun decode(length: Int, offset: Byte, encoded: String): String {
            val input = encoded.toCharArray()
            val state = DecoderState()
            val sourceTable = decodingTable
            val table: CharArray?
            if (sourceTable != null) {
                // Each table character is mapped through mapChar into a fresh array, so the stored
                // table itself is left unchanged.
                table = CharArray(sourceTable.size)
                for (i in sourceTable.indices) {
                    table[i] = RttCallingMode.Companion.mapChar(sourceTable[i])
                }
            } else {
                table = sourceTable
            }
            val key = RttCallingMode.Companion.mapChar(decodingKey)
            val output = CharArray(length)
            val pairedLength: Int
            // An odd length leaves one unpaired final character, which is decoded alone by
            // subtracting offset; for example, length 5 pairs indices 0 to 3 and handles index 4
            // here.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    val position = state.index
                    state.firstChar = input[position]
                    state.secondChar = input[position + 1]
                    // A pair of identical characters skips the table and is only shifted back by
                    // offset.
                    if (state.firstChar == state.secondChar) {
                        output[position] = (state.firstChar.code - offset).toChar()
                        output[position + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        // locatePair receives the shared state. After the call, the code reads
                        // both rows and columns from state, and the first column is also the
                        // return value.
                        val firstColumn = AlreadyDestroyedException.locatePair(
                            state, state, key, state, state, key, state,
                            state, key, state, state, key, state
                        )
                        val secondColumn = state.secondColumn
                        if (firstColumn == secondColumn) {
                            // Both characters share a column, so shiftRows supplies the first
                            // index and the second is built from secondRow and secondColumn.
                            val firstIndex = SecurityCheckerImpl.shiftRows(
                                state, state, key, key, state, state, key, key, state,
                                key, state
                            )
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            output[state.index] = table!![firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Rows and columns both differ, so each character keeps its row and
                            // takes the other's column; for example, rows 1 and 3 with columns 2
                            // and 0 read cells (1,0) and (3,2).
                            if (firstRow != secondRow) {
                                val secondIndex = secondRow * key.code + state.firstColumn
                                output[state.index] = table!![firstRow * key.code + secondColumn]
                                output[state.index + 1] = table[secondIndex]
                            } else {
                                // Same row: both columns are recomputed and written back into
                                // state before the lookup.
                                state.firstColumn = a_2.c(state.firstColumn, key, 1, key)
                                state.secondColumn = a_2.c(secondColumn, key, 1, key)
                                output[state.index] = table!![firstRow * key.code + state.firstColumn]
                                output[state.index + 1] = table[secondRow * key.code + state.secondColumn]
                            }
                        }
                    }
                    state.index += 2
                }
            }
            for (i in 0 until length) {
                // The mask is applied last to every character, including those set by the unpaired
                // and identical-pair paths.
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            return String(output)
        }
    }

}
