/*
 * Reports the device's 64-bit ABI list as a strings-list result, or a NULL_OR_BLANK failure when
 * Build.SUPPORTED_64_BIT_ABIS is null. The companion's init calls initTable to load a masked
 * column char and a masked table. It then works out an output length and a bias from platform
 * calls and passes them to decode to build IDENTIFIER. decode unmasks the table and uses the
 * unmasked keyChar as the row width. It walks the input two chars at a time and replaces each
 * differing pair with table entries chosen by the pair's rows and columns. Equal pairs and an odd
 * trailing char only have the bias subtracted. Finally every output char is XORed with 0x359a.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.build

import android.os.Build
import android.os.Process
import android.widget.ExpandableListView

import androidx.appcompat.graphics.drawable.a_2

import atd.cursor.PairCursor

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

import m5.l

class Supported64BitAbis : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
            val counter = resultState + 45
            resultSeed = counter % 128
            val abis = Build.SUPPORTED_64_BIT_ABIS
            if (abis != null) {
                val next = resultSeed + 95
                resultState = next % 128
                val list = l.s0(abis)
                if (next % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return DeviceParameterResult.Success.StringsListValue(list)
            }
            // Reached only when the platform returns a null array.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }

    companion object {
        private var decodeSeed = 0
        private var decodeState = 1
        private var keyChar: Char = '\u0000'
        private var resultSeed = 0
        private var tableChars: CharArray? = null
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            resultState = 1
            initTable()
            // getThreadPriority returns a nice value in -20..19, so adding 20 gives 0..39 and
            // shifting right by 6 gives 0. The length is therefore 4 for any valid priority.
            val length = 4 - ((Process.getThreadPriority(0) + 20) shr 6)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            // bias is 54 minus the sign (-1, 0 or 1) of the packed position, so it is always
            // between 53 and 55.
            val bias = (54 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toByte()
            val out = arrayOfNulls<Any>(1)
            // The input text has four chars, which matches the length of 4 computed above.
            decode(length, bias, "\u0003\u0001\u35e5\u35e5", out)
            IDENTIFIER = (out[0] as String).intern()
            val counter = resultSeed + 89
            resultState = counter % 128
            if (counter % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // Decodes an obfuscated string into out[0] by looking up character pairs in a key table.
        private fun decode(length: Int, bias: Byte, text: String?, out: Array<Any?>) {
            val chars: CharArray?
            if (text == null) {
                chars = null
            } else {
                val counter = decodeState + 77
                decodeSeed = counter % 128
                chars = text.toCharArray()
            }
            val cursor = PairCursor()
            val table = tableChars
            val decodedTable: CharArray?
            if (table != null) {
                // Each masked table char is unmasked into a new array, leaving tableChars itself
                // masked.
                val size = table.size
                decodedTable = CharArray(size)
                var index = 0
                while (index < size) {
                    val counter = decodeSeed + 81
                    decodeState = counter % 128
                    if (counter % 2 == 0) {
                        decodedTable[index] = RttCallingMode.Companion.unmaskKeyChar(table[index])
                        index *= 1
                        continue
                    }
                    decodedTable[index] = RttCallingMode.Companion.unmaskKeyChar(table[index])
                    index++
                }
            } else {
                decodedTable = table
            }
            // The unmasked keyChar is the table's row width, so a row and column map to the index
            // row * columns + column.
            val columns = RttCallingMode.Companion.unmaskKeyChar(keyChar)
            val decoded = CharArray(length)
            val pairEnd: Int
            // For an odd length, the last char is decoded on its own by subtracting bias and pairs
            // stop before it; for example, length 5 gives pairEnd 4 and handles index 4 alone.
            if (length % 2 != 0) {
                pairEnd = length - 1
                decoded[pairEnd] = (chars!![pairEnd].code - bias).toChar()
            } else {
                pairEnd = length
            }
            // Pair decoding runs only when at least one full pair exists.
            if (pairEnd > 1) {
                cursor.position = 0
                while (true) {
                    var position = cursor.position
                    if (position >= pairEnd) {
                        break
                    }
                    val counter = decodeSeed + 77
                    decodeState = counter % 128
                    val first = chars!![position]
                    cursor.firstChar = first
                    val second = chars[position + 1]
                    cursor.secondChar = second
                    // Two equal chars are not looked up in the table; both only have bias
                    // subtracted, in the else branch below.
                    if (first != second) {
                        // locatePair returns the first char's column, and the code then reads the
                        // second column and both rows back from the cursor.
                        val firstColumn = AlreadyDestroyedException.locatePair(cursor, cursor, columns, cursor, cursor, columns, cursor,
                            cursor, columns, cursor, cursor, columns, cursor)
                        val secondColumn = cursor.secondColumn
                        if (firstColumn != secondColumn) {
                            val firstRow = cursor.firstRow
                            val secondRow = cursor.secondRow
                            // With different rows and different columns, each char takes the entry
                            // in its own row at the other char's column.
                            if (firstRow != secondRow) {
                                val secondIndex = secondRow * columns.code + cursor.firstColumn
                                val target = cursor.position
                                decoded[target] = decodedTable!![firstRow * columns.code + secondColumn]
                                decoded[target + 1] = decodedTable[secondIndex]
                            } else {
                                // With the same row, both columns are replaced by a_2.c results,
                                // which are stored back on the cursor and then used to index each
                                // char's own row.
                                val shiftedFirst = a_2.c(cursor.firstColumn, columns.code, 1, columns.code)
                                cursor.firstColumn = shiftedFirst
                                val shiftedSecond = a_2.c(secondColumn, columns.code, 1, columns.code)
                                cursor.secondColumn = shiftedSecond
                                val target = cursor.position
                                decoded[target] = decodedTable!![firstRow * columns.code + shiftedFirst]
                                decoded[target + 1] = decodedTable[secondRow * columns.code + shiftedSecond]
                            }
                        } else {
                            val columnCounter = decodeSeed + 103
                            decodeState = columnCounter % 128
                            // With the same column, the first table index comes from
                            // sameColumnIndex, and the second is built from the cursor's second
                            // row and column.
                            val firstIndex = SecurityCheckerImpl.sameColumnIndex(cursor, cursor, columns, columns, cursor, cursor,
                                columns, columns, cursor, columns, cursor)
                            val secondIndex = cursor.secondRow * columns.code + cursor.secondColumn
                            val target = cursor.position
                            decoded[target] = decodedTable!![firstIndex]
                            decoded[target + 1] = decodedTable[secondIndex]
                        }
                    } else {
                        decoded[position] = (first.code - bias).toChar()
                        position++
                        decoded[position] = (second.code - bias).toChar()
                    }
                    // Advances by one pair; an odd trailing char has already been written before
                    // the loop.
                    cursor.position += 2
                }
            }
            for (i in 0 until length) {
                val counter = decodeState + 97
                decodeSeed = counter % 128
                // The XOR with 0x359a applies to every position, including chars that only had
                // bias subtracted.
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        /**
         * Sets the masked column char and the four-char masked table that decode unmasks on each
         * call.
         */
        @JvmStatic
        fun initTable() {
            keyChar = '\ufb0b'
            tableChars = charArrayOf('\ufb08', '\uced2', '\ucea6', '\ucea3')
        }
    }

}
