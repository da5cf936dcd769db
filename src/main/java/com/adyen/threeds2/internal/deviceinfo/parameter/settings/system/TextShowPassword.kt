/*
 * Reads one system setting through Settings and reports it as a boolean DeviceParameterResult
 * under a key that decode rebuilds at run time. decode runs each two-char block through 16 rounds
 * of feistelRound keyed by the four key chars, then keeps only the first length chars of the
 * output. initCipherKeys must run before the static init calls decode, since the rounds read those
 * keys.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.view.KeyEvent
import androidx.appcompat.graphics.drawable.a_2
import decoding.cipher.TeaCipherState
import com.adyen.threeds2.advanceBlock
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.util.feistelRound

/**
 * DeviceParameter: Offers the boolean value of a system setting.
 */
internal class TextShowPassword(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    companion object {
        // Counters that steer the opaque branches of the decoder and the result lookup
        private var decoderCounter = 0
        private var decoderShadowCounter = 1
        private var firstKey = '\u0000'
        private var thirdKey = '\u0000'
        private var secondKey = '\u0000'
        private var fourthKey = '\u0000'
        private var resultCounter = 1
        private var resultShadowCounter = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initCipherKeys()
            val length = 3 - KeyEvent.getModifierMetaStateMask().toByte()
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            IDENTIFIER = (out[0] as String).intern()
            val step = resultCounter + 57
            resultShadowCounter = step % 128
            // resultCounter is still 1 during class initialization, so step is 58, which is even,
            // and the throw is skipped.
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        fun initCipherKeys() {
            firstKey = '\u42ca'
            secondKey = '\u2028'
            fourthKey = '\uee4e'
            thirdKey = '\u8818'
        }

        /**
         * Decodes [encoded] in two-char blocks of 16 Feistel rounds and stores the first [length] chars in out[0].
         */
        private fun decode(encoded: String, length: Int, out: Array<Any?>) {
            val chars = encoded.toCharArray()
            val state = TeaCipherState()
            val result = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                block[0] = chars[index]
                index++
                block[1] = chars[index]
                var sum = 58224
                // sum starts at 58224 and drops by 40503 per round, e.g. 17721 after the first,
                // reaching -589824 after all 16; Int arithmetic lets it go negative.
                for (round in 0 until 16) {
                    decoderShadowCounter = (decoderCounter + 93) % 128
                    val right = block[1]
                    val left = block[0]
                    // The right half is updated from the left first, and the left half then uses
                    // this new right value, so the two updates cannot swap order. The XOR with the
                    // 64-bit constant is narrowed to Int and then Char, so only its low 16 bits
                    // reach the key.
                    val mixedRight = feistelRound(
                        right,
                        (left.code + sum) xor
                            ((left.code shl 4) + (firstKey.code.toLong() xor 0xd03ebca401a9bc8euL.toLong()).toInt().toChar().code),
                        left.code ushr 5,
                        secondKey
                    )
                    block[1] = mixedRight
                    block[0] = feistelRound(
                        block[0],
                        (mixedRight.code + sum) xor
                            ((mixedRight.code shl 4) + (thirdKey.code.toLong() xor 0xd03ebca401a9bc8euL.toLong()).toInt().toChar().code),
                        mixedRight.code ushr 5,
                        fourthKey
                    )
                    sum -= 40503
                }
                val at = state.index
                result[at] = block[0]
                result[at + 1] = block[1]
                // advanceBlock must move state.index forward, or this loop would not end.
                advanceBlock(state, state)
                decoderCounter = (decoderShadowCounter + 39) % 128
            }
            // length must not exceed the number of decoded chars, or the String constructor
            // throws.
            val decoded = String(result, 0, length)
            val step = decoderCounter + 65
            decoderShadowCounter = step % 128
            // decoderCounter stays even: each block sets decoderShadowCounter to it plus 93 and
            // then sets it to that plus 39, a net even step from 0, so step is odd and this throw
            // is not reached.
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            out[0] = decoded
        }
    }

    override fun getDeviceParameterResult(): DeviceParameterResult {
            val step = resultCounter + 7
            resultShadowCounter = step % 128
            // resultCounter starts at 1 and is only set to an even resultShadowCounter plus 109 or
            // 57, so it stays odd, step stays even and the subtraction branch sets length.
            val length = if (step % 2 != 0) {
                81 ushr KeyEvent.keyCodeFromString("")
            } else {
                13 - KeyEvent.keyCodeFromString("")
            }
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            val value = settings.get((out[0] as String).intern())
            if (value != null) {
                resultCounter = (resultShadowCounter + 109) % 128
                val enabled = value.toBooleanOrNull()
                if (enabled != null) {
                    val result = a_2.f(enabled)
                    resultCounter = (resultShadowCounter + 57) % 128
                    return result
                }
            }
            // Reached when the setting is missing or toBooleanOrNull rejects it.
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
}
