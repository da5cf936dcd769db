/*
 * Reports the device serial from Build.getSerial as a string result. It falls back to a
 * MISSING_PERMISSION failure when the call throws SecurityException, returns null, or returns a
 * value equal to a decoded rejected string. A private decoder that the companion prepares at class
 * load produces the decoded strings: initDecodingTable sets the key and table, and IDENTIFIER is
 * decoded next. decode handles characters in pairs through a table addressed as row times key
 * width plus column, then XORs every result with a fixed mask.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent

import androidx.annotation.RequiresApi
import androidx.appcompat.graphics.drawable.a_2

import decoder.state.DecoderState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

/**
 * Device parameter for retrieving the device serial.
 */
internal class Serial : DeviceParameter() {

    /**
     * The rejected value is decoded on every call rather than cached, so its length and offset are
     * recomputed each time.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult {
        try {
            // Reading this property calls Build.getSerial, which throws SecurityException when the
            // app lacks the needed permission; the catch below turns that into the same failure as
            // a null serial.
            val serial = serial
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // A positive fraction gives 7 - 1 = 6, zero gives 7, and a negative fraction gives 8.
            val length = 7 - if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
            // Thread priorities run from -20 to 19, so adding 20 gives 0 to 39 and shifting right
            // by 6 gives 0, which leaves offset 55.
            val offset = (55 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte()
            val rejectedValue = decode(length, offset, "").intern()
            // A null serial and a serial equal to the rejected value are both reported as
            // MISSING_PERMISSION, never as success.
            return if (serial != null && serial != rejectedValue) {
                DeviceParameterResult.Success.StringValue(serial)
            } else {
                DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            }
        } catch (e: SecurityException) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
        }
    }

    /**
     * getSerial exists only from API 26, hence RequiresApi; the lint suppression leaves the
     * permission case to the SecurityException catch.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    @get:SuppressLint("MissingPermission")
    private val serial: String?
        get() = Build.getSerial()

    companion object {
        private var decodingKey: Char = '\u0000'
        private var decodingTable: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            // This runs before decode so that the key and table are set, since companion init
            // blocks execute in source order.
            initDecodingTable()
            // Color.rgb(0, 0, 0) packs alpha 0xFF into the top byte, giving -16777216, so length
            // is -16777216 + 16777220 = 4.
            val length = Color.rgb(0, 0, 0) + 16777220
            // With no meta bits set, normalizeMetaState returns 0, so offset is 84.
            val offset = (84 - KeyEvent.normalizeMetaState(0)).toByte()
            IDENTIFIER = decode(length, offset, "").intern()
        }

        init {
            System.loadLibrary("")
        }

        @JvmStatic
        fun initDecodingTable() {
            decodingKey = '\ufb0a'
            decodingTable = charArrayOf()
        }

        // Decodes an encoded string pairwise through the character table, then removes the XOR mask.
        private fun decode(length: Int, offset: Byte, encoded: String): String {
            val input = encoded.toCharArray()
            val state = DecoderState()
            val sourceTable = decodingTable
            val table: CharArray?
            if (sourceTable != null) {
                // The mapped copy is rebuilt on each decode call, so the stored table is never
                // modified.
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
            // For an odd length, the last index is decoded alone by subtracting offset; length 7
            // pairs indices 0 to 5 and handles index 6 here.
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
                    val firstChar = input[position]
                    state.firstChar = firstChar
                    val secondChar = input[position + 1]
                    state.secondChar = secondChar
                    // Identical characters skip the table lookup and are only shifted back by
                    // offset.
                    if (firstChar == secondChar) {
                        output[position] = (firstChar.code - offset).toChar()
                        output[position + 1] = (secondChar.code - offset).toChar()
                    } else {
                        val firstColumn = AlreadyDestroyedException.locatePair(
                            state, state, key, state, state, key, state,
                            state, key, state, state, key, state
                        )
                        val secondColumn = state.secondColumn
                        // When the columns differ, the branch splits on whether the rows also
                        // differ; equal columns fall to the else branch, which uses shiftRows.
                        if (firstColumn != secondColumn) {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow != secondRow) {
                                val secondIndex = secondRow * key.code + state.firstColumn
                                // Each character keeps its row and takes the other's column; for
                                // example, rows 0 and 2 with columns 1 and 4 read cells (0,4) and
                                // (2,1).
                                output[state.index] = table!![firstRow * key.code + secondColumn]
                                output[state.index + 1] = table[secondIndex]
                            } else {
                                // Same row: both columns are recomputed and stored back into state
                                // before the lookup.
                                state.firstColumn = a_2.c(state.firstColumn, key, 1, key)
                                state.secondColumn = a_2.c(secondColumn, key, 1, key)
                                output[state.index] = table!![firstRow * key.code + state.firstColumn]
                                output[state.index + 1] = table[secondRow * key.code + state.secondColumn]
                            }
                        } else {
                            // Same column: shiftRows gives the first index, and the second is read
                            // from secondRow and secondColumn in state.
                            val firstIndex = SecurityCheckerImpl.shiftRows(
                                state, state, key, key, state, state, key, key, state,
                                key, state
                            )
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            output[state.index] = table!![firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        }
                    }
                    // The index advances by two so that each iteration consumes one pair; the loop
                    // stops before the unpaired tail.
                    state.index += 2
                }
            }
            for (i in 0 until length) {
                // The final pass removes the 0x359a XOR mask from every character, whichever path
                // produced it.
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            return String(output)
        }

        external fun u(first: Any?, second: Any?)
    }
}
