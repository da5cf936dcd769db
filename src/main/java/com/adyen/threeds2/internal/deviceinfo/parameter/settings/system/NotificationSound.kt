/*
 * Reports a system setting's raw string value as a device parameter. getDeviceParameterResult
 * decodes a key, looks it up in the injected Settings and returns the value as a StringValue, or a
 * NULL_OR_BLANK failure when it is absent. The companion's init runs initTable before decoding
 * IDENTIFIER, because decode reads pairKey and charTable. decode walks the text two chars at a
 * time and picks replacements from a grid built from the table, choosing the rule by comparing the
 * pair's rows and columns. It then masks every char.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.appcompat.graphics.drawable.a_2
import atd.decoding.PairDecoderState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

internal class NotificationSound(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    /**
     * There is no API-level check and no parsing: any non-null value is returned as it is, and
     * only a missing value yields NULL_OR_BLANK. The key arguments evaluate to length 18 and shift
     * 84, since normalizeMetaState(0) is 0 and a long-press timeout below 65536 ms gives 0 when
     * shifted right by 16.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult =
        settings[
            decode(
                18 - KeyEvent.normalizeMetaState(0),
                ((ViewConfiguration.getLongPressTimeout() shr 16) + 84).toByte(),
                ""
            ).intern()
        ]?.let {
            DeviceParameterResult.Success.StringValue(it)
        } ?: DeviceParameterResult.Failure(NULL_OR_BLANK)

    companion object {

        // decode reads pairKey and charTable, so initTable must run before it; init calls it
        // first.
        private var pairKey = '\u0000'
        private var charTable: CharArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initTable()
            // Length evaluates to 4 for a scroll bar size under 256 px, and shift evaluates to 12
            // since getAbsoluteGravity(0, 0) is 0.
            IDENTIFIER = decode(
                (ViewConfiguration.getScrollBarSize() shr 8) + 4,
                (12 - Gravity.getAbsoluteGravity(0, 0)).toByte(),
                ""
            ).intern()
        }

        @JvmStatic
        fun initTable() {
            pairKey = '\ufb0d'
            charTable = charArrayOf()
        }

        // Decodes an obfuscated string pair by pair using a substitution table, then unmasks every char.
        private fun decode(length: Int, shift: Byte, text: String): String {
            val source = text.toCharArray()
            val state = PairDecoderState()
            // Each table char goes through mapTableChar into a new array, leaving charTable itself
            // unchanged; a null table stays null.
            val table = charTable
            val mapped: CharArray?
            if (table != null) {
                mapped = CharArray(table.size)
                for (i in table.indices) {
                    mapped[i] = RttCallingMode.Companion.mapTableChar(table[i])
                }
            } else {
                mapped = table
            }
            // width, the mapped pairKey, is the row width of the table seen as a grid. The cell at
            // row r, column c sits at r * width.code + c, so with width 5, row 2, column 3 is
            // index 13.
            val width = RttCallingMode.Companion.mapTableChar(pairKey)
            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char without a partner, and it is only shifted down by
            // shift. For example, length 5 handles pairs 0-1 and 2-3 and shifts index 4 alone.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (source[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            // A length of 0 or 1 skips pair handling entirely, so only the tail char, if any, is
            // set before masking.
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    var index = state.index
                    val first = source[index]
                    state.firstChar = first
                    val second = source[index + 1]
                    state.secondChar = second
                    // A pair of equal chars is not looked up in the table; both are just shifted
                    // down by shift.
                    if (first == second) {
                        result[index] = (first.code - shift).toChar()
                        index++
                        result[index] = (second.code - shift).toChar()
                    } else {
                        // After locatePair, the row and column fields of state are read. Its
                        // return value is compared with state.secondColumn to choose one of the
                        // three cases below.
                        val column = AlreadyDestroyedException.locatePair(
                            state, state, width, state, state, width, state,
                            state, width, state, state, width, state
                        )
                        val secondColumn = state.secondColumn
                        if (column != secondColumn) {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns are passed through a_2.c with width, and the
                            // two cells in that row at the new columns are read.
                            if (firstRow == secondRow) {
                                val firstColumn = a_2.c(state.firstColumn, width, 1, width)
                                state.firstColumn = firstColumn
                                val shiftedSecondColumn = a_2.c(secondColumn, width, 1, width)
                                state.secondColumn = shiftedSecondColumn
                                val pairIndex = state.index
                                result[pairIndex] = mapped!![firstRow * width.code + firstColumn]
                                result[pairIndex + 1] = mapped[secondRow * width.code + shiftedSecondColumn]
                            } else {
                                val secondPosition = secondRow * width.code + state.firstColumn
                                val pairIndex = state.index
                                result[pairIndex] = mapped!![firstRow * width.code + secondColumn]
                                result[pairIndex + 1] = mapped[secondPosition]
                            }
                        } else {
                            // Same column: shiftPairRows gives the first index. The second index
                            // is read from state only after that call, so it reflects any row or
                            // column the call updated.
                            val firstPosition = SecurityCheckerImpl.shiftPairRows(
                                state, state, width, width, state, state, width, width, state,
                                width, state
                            )
                            val secondPosition = state.secondRow * width.code + state.secondColumn
                            val pairIndex = state.index
                            result[pairIndex] = mapped!![firstPosition]
                            result[pairIndex + 1] = mapped[secondPosition]
                        }
                    }
                    // Advances by a full pair, so index stays even and index + 1 stays below
                    // pairedLength.
                    state.index += 2
                }
            }
            // Every char, whether paired, shifted or the odd tail, is XORed with 0x359a as the
            // last step.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            return String(result)
        }
    }
}
