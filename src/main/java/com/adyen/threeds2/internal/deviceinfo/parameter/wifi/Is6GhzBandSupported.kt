/*
 * Reports a Wi-Fi band feature as a device parameter by asking a WifiFeatureSupport, by default
 * SixGhzBandWifiFeatureSupport, but only on Android R and later. The companion decodes an
 * IDENTIFIER string at class load and runs initializeKeys first, so the round keys are in place.
 * decode treats its input as two-char blocks and passes each through 16 mixing rounds. It writes
 * each block back at its own position and cuts the result to the requested length.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.graphics.Color
import android.os.Build
import androidx.appcompat.graphics.drawable.a_2
import atd.decoding.BlockCipherState
import com.adyen.threeds2.ChallengeResultKt
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.util.JSONExtensionsKt

class Is6GhzBandSupported(
    application: Application,
    private val support: WifiFeatureSupport = SixGhzBandWifiFeatureSupport(application)
) : DeviceParameter() {

    /**
     * Below API R the check is not attempted and the result is an UNSUPPORTED_OR_DEPRECATED
     * failure; otherwise a null answer becomes NULL_OR_BLANK and a non-null one goes to a_2.f.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        } else support.isSupported()?.let { a_2.f(it) } ?: DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
            )
    }

    companion object {
        /**
         * Round keys are XORed with this mask and then narrowed back to a Char before they enter a
         * round.
         */
        private const val ROUND_MASK = -0x2FC1435BFE564372L

        private var firstRoundKey = '\u0000'
        private var firstMixKey = '\u0000'
        private var secondMixKey = '\u0000'
        private var secondRoundKey = '\u0000'

        @JvmField
        val IDENTIFIER: String

        init {
            initializeKeys()
            val output = arrayOfNulls<Any>(1)
            decode("", Color.green(0) + 4, output)
            IDENTIFIER = (output[0] as String).intern()
        }

        // Sets the keys used to decode the obfuscated strings of this class.
        @JvmStatic
        fun initializeKeys() {
            firstRoundKey = '\ufee5'
            firstMixKey = '\uf5aa'
            secondMixKey = '\u653b'
            secondRoundKey = '\u9faf'
        }

        // Decodes the input two characters at a time over 16 rounds and stores the result in output[0].
        private fun decode(input: String, length: Int, output: Array<Any?>) {
            val chars = input.toCharArray()
            val state = BlockCipherState()
            val result = CharArray(chars.size)
            state.position = 0
            val block = CharArray(2)
            // The loop ends only once advance has moved state.position to or past the end of the
            // input.
            while (true) {
                var position = state.position
                if (position >= chars.size) {
                    break
                }
                block[0] = chars[position]
                position++
                block[1] = chars[position]
                // sum starts at 58224 and drops by 40503 after each round: round 0 uses 58224,
                // round 1 uses 17721, and so on through 16 rounds.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    // The right half is updated first from the left half, and the left half is
                    // then updated from that new right half, so the two steps depend on this
                    // order.
                    val mixedRight = JSONExtensionsKt.mixRound(
                        right,
                        (left.code + sum) xor
                            ((left.code shl 4) + (firstRoundKey.code.toLong() xor ROUND_MASK).toInt().toChar().code),
                        left.code ushr 5,
                        firstMixKey
                    )
                    block[1] = mixedRight
                    block[0] = JSONExtensionsKt.mixRound(
                        block[0],
                        (mixedRight.code + sum) xor
                            ((mixedRight.code shl 4) + (secondRoundKey.code.toLong() xor ROUND_MASK).toInt().toChar().code),
                        mixedRight.code ushr 5,
                        secondMixKey
                    )
                    sum -= 40503
                }
                // The block is stored at the position it was read from, so each output pair lines
                // up with its input pair.
                val offset = state.position
                result[offset] = block[0]
                result[offset + 1] = block[1]
                ChallengeResultKt.advance(state, state)
            }
            // Only the first length characters are kept, so any trailing characters from the last
            // block are dropped.
            output[0] = String(result, 0, length)
        }
    }
}
