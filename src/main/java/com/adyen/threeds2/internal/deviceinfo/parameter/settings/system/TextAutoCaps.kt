/*
 * Reads one system setting through Settings and reports it as a boolean DeviceParameterResult.
 * Both the setting's key and IDENTIFIER are rebuilt at run time by decode, which walks the input
 * in char pairs over a grid built from alphabet and gridWidth and ends with a XOR on every char.
 * The static init must call initCipherKeys before decode, because decode reads alphabet and
 * gridWidth. Shared static counters pick branches in decode and getDeviceParameterResult and are
 * updated on each call.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.appcompat.graphics.drawable.a_2
import decoding.cipher.PairCipherState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException

/**
 * DeviceParameter: Offers the boolean value of a system setting.
 */
internal class TextAutoCaps(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    companion object {
        // Counters that steer the opaque branches of the decoder and the result lookup
        private var decoderCounter = 0
        private var decoderShadowCounter = 1
        /**
         * Kept masked; each decode builds a new unmasked array from it with
         * RttCallingMode.unmaskChar and leaves this one unchanged.
         */
        private var alphabet: CharArray? = null
        private var gridWidth = '\u0000'
        private var resultCounter = 1
        private var resultShadowCounter = 0

        @JvmField
        val IDENTIFIER: String

        init {
            // Must come first: decode reads alphabet and gridWidth, and with alphabet still null
            // the grid!! lookups in decode would throw.
            initCipherKeys()
            val length = (ViewConfiguration.getTouchSlop() shr 8) + 4
            val key = (134 - AndroidCharacter.getMirror('0').code).toByte()
            val out = arrayOfNulls<Any>(1)
            decode(length, key, "", out)
            IDENTIFIER = (out[0] as String).intern()
            resultShadowCounter = (resultCounter + 105) % 128
        }

        @JvmStatic
        fun initCipherKeys() {
            gridWidth = '\ufb0d'
            alphabet = charArrayOf()
        }

        /**
         * Decodes [encoded] pair by pair over the alphabet grid and stores the result in out[0].
         */
        private fun decode(length: Int, key: Byte, encoded: String, out: Array<Any?>) {
            val step = decoderShadowCounter + 47
            decoderCounter = step % 128
            // decoderShadowCounter starts at 1, and every write to it adds an odd number to the
            // even decoderCounter, so it stays odd, step stays even and this throw is not reached;
            // e.g. first call 1 + 47 = 48.
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            decoderShadowCounter = (decoderCounter + 43) % 128
            val state = PairCipherState()
            val maskedAlphabet = alphabet
            // The grid stays null only when alphabet is null.
            val grid: CharArray? = if (maskedAlphabet != null) {
                CharArray(maskedAlphabet.size) { RttCallingMode.unmaskChar(maskedAlphabet[it]) }
            } else {
                maskedAlphabet
            }
            val width = RttCallingMode.unmaskChar(gridWidth)
            val result = CharArray(length)
            val pairsEnd: Int
            // An odd length leaves one trailing char with no partner; since decoderCounter is
            // even, oddStep is odd and the else branch decodes that char alone by subtracting key,
            // with pairsEnd = length - 1 so the pair loop stops before it.
            if (length % 2 != 0) {
                val oddStep = decoderCounter + 49
                decoderShadowCounter = oddStep % 128
                if (oddStep % 2 == 0) {
                    pairsEnd = length + 118
                    result[pairsEnd] = (chars[pairsEnd].code / key).toChar()
                } else {
                    pairsEnd = length - 1
                    result[pairsEnd] = (chars[pairsEnd].code - key).toChar()
                }
            } else {
                pairsEnd = length
            }
            if (pairsEnd > 1) {
                state.index = 0
                while (true) {
                    var index = state.index
                    if (index >= pairsEnd) {
                        break
                    }
                    val first = chars[index]
                    state.firstChar = first
                    val second = chars[index + 1]
                    state.secondChar = second
                    // Identical chars in a pair skip the grid; each is shifted back by key on its
                    // own.
                    if (first == second) {
                        result[index] = (first.code - key).toChar()
                        index++
                        result[index] = (second.code - key).toChar()
                    } else {
                        // locatePair fills the row and column fields of state for both chars; a
                        // return value equal to secondColumn selects the same-column case below.
                        val located = AlreadyDestroyedException.locatePair(
                            state, state, width, state, state, width, state,
                            state, width, state, state, width, state
                        )
                        val secondColumn = state.secondColumn
                        if (located != secondColumn) {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns go through a_2.c with width, and chars are
                            // read at row * width + column; e.g. row 2, column 3, width 5 gives
                            // index 13.
                            if (firstRow == secondRow) {
                                val shiftedFirst = a_2.c(state.firstColumn, width, 1, width)
                                state.firstColumn = shiftedFirst
                                val shiftedSecond = a_2.c(secondColumn, width, 1, width)
                                state.secondColumn = shiftedSecond
                                val at = state.index
                                result[at] = grid!![firstRow * width.code + shiftedFirst]
                                result[at + 1] = grid[secondRow * width.code + shiftedSecond]
                                decoderShadowCounter = (decoderCounter + 3) % 128
                            } else {
                                // Different rows: the two chars swap columns; e.g. rows 1 and 3,
                                // columns 0 and 4, width 5 give indices 1*5+4 = 9 and 3*5+0 = 15.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val at = state.index
                                result[at] = grid!![firstRow * width.code + secondColumn]
                                result[at + 1] = grid[secondIndex]
                            }
                        } else {
                            // Same column: the first index comes from sameColumnIndex, the second
                            // from the row and column already held in state.
                            val firstIndex = SecurityCheckerImpl.sameColumnIndex(
                                state, state, width, width, state, state, width, width, state,
                                width, state
                            )
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val at = state.index
                            result[at] = grid!![firstIndex]
                            result[at + 1] = grid[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // Runs over all length chars, so the odd trailing char gets the same final XOR as the
            // paired ones.
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }

    /**
     * A missing value and one that toBooleanOrNull rejects both end in Failure with NULL_OR_BLANK.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult {
            val settings = this.settings
            val length = 9 - KeyEvent.getDeadChar(0, 0)
            val key = (TextUtils.indexOf("", "", 0) + 35).toByte()
            val out = arrayOfNulls<Any>(1)
            decode(length, key, "", out)
            val value = settings.get((out[0] as String).intern())
            if (value != null) {
                resultShadowCounter = (resultCounter + 93) % 128
                val enabled = value.toBooleanOrNull()
                if (enabled != null) {
                    val step = resultCounter + 17
                    resultShadowCounter = step % 128
                    val result = a_2.f(enabled)
                    // resultCounter is never written in this class, so step is always 1 + 17 = 18,
                    // which is even, and the converted result is returned.
                    if (step % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return result
                }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
}
