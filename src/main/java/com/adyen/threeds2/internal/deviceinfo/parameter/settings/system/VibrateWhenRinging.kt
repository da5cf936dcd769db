/*
 * Reads a system setting and reports it as a Boolean device parameter. On API 33 and later it does
 * not read the setting and reports UNSUPPORTED_OR_DEPRECATED. The setting key comes from decode.
 * decode treats each pair of ints as a 64-bit block, runs it through 16 Feistel rounds keyed by
 * the 18-entry cipherKeys schedule, and writes four characters per pair. init calls initKeys
 * before its own decode call, because decode dereferences cipherKeys. An absent or unconvertible
 * value gives a NULL_OR_BLANK failure.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.os.Build
import android.text.AndroidCharacter
import android.text.TextUtils
import androidx.appcompat.graphics.drawable.a_2
import atd.decode.BlockDecodeState
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth.BluetoothDeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Serial
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.TransitionAnimationScale

/**
 * @property settings The settings the value is read from.
 */
class VibrateWhenRinging(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val entry = flowToggleAlt + 125
        flowToggle = entry % 128
        // API 33 is Android 13. The early return happens before the settings are touched or any
        // key is decoded.
        if (Build.VERSION.SDK_INT >= 33) {
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
        }
        val settings = this.settings
        // Ten ints form five 64-bit blocks, which decode into 20 characters.
        val encoded = intArrayOf(
            1145781963, -2105523266, 1099729052, -1340414822, -877720743, -1186044270, 1846508012, -91923088,
            -1381023873, 1070617408
        )
        // '0' has no mirror character, so getMirror returns it unchanged. Its code 48 minus 28
        // gives 20, which keeps all 20 decoded characters.
        val length = AndroidCharacter.getMirror('0').code - 28
        val result = arrayOfNulls<Any>(1)
        decode(encoded, length, result)
        // intern() shares the key instance. A null result from settings.get skips to the failure
        // below.
        val vibrateWhenRinging = settings.get((result[0] as String).intern())
        if (vibrateWhenRinging != null) {
            val value = vibrateWhenRinging.toBooleanOrNull()
            if (value != null) {
                val next = flowToggleAlt + 5
                flowToggle = next % 128
                val odd = next % 2 != 0
                // a_2.f is called only with a successfully converted Boolean, and its result
                // becomes the success value.
                val success = a_2.f(value)
                if (odd) {
                    57 / 0
                }
                val after = flowToggle + 43
                flowToggleAlt = after % 128
                return success
            }
        }
        // Reached when the setting is absent or its text is not a Boolean.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        private var decodeToggle = 0
        private var decodeToggleAlt = 1
        /**
         * Holds 18 entries. schedule[0..15] are used one per round, and schedule[16] and
         * schedule[17] are applied after the rounds.
         */
        private var cipherKeys: IntArray? = null
        private var flowToggle = 0
        private var flowToggleAlt = 1

        @JvmField
        val IDENTIFIER: String

        init {
            initKeys()
            val encoded = intArrayOf(873028571, -792934872)
            // getCapsMode with reqModes 0 returns 0, so length is 4. That is exactly the four
            // characters one int pair yields.
            val length = 4 - TextUtils.getCapsMode("", 0, 0)
            val result = arrayOfNulls<Any>(1)
            decode(encoded, length, result)
            // Assigned once, from decode's output.
            IDENTIFIER = (result[0] as String).intern()
            val next = flowToggle + 79
            flowToggleAlt = next % 128
        }

        @JvmStatic
        fun initKeys() {
            cipherKeys = intArrayOf(
                775111975, -1235859782, -1490062555, -2107696944, -919805651, 676777404,
                -1273504445, 1236585247, 95098003, 152978479, -1407088601, -1111795703, 750899046, -225438214,
                -1410398018, -1271387341, -65032830, 1056283348
            )
        }

        // Decrypts an obfuscated string block by block with the key schedule and stores it in result[0].
        private fun decode(encoded: IntArray, length: Int, result: Array<Any?>) {
            val state = BlockDecodeState()
            val block = CharArray(4)
            val output = CharArray(encoded.size * 2)
            // This transformed copy is only used for its size, keyCount, further down.
            var keys = cipherKeys
            if (keys != null) {
                val next = decodeToggle + 39
                decodeToggleAlt = next % 128
                val size: Int
                val transformed: IntArray
                var index: Int
                if (next % 2 == 0) {
                    size = keys.size
                    transformed = IntArray(size)
                    index = 1
                } else {
                    size = keys.size
                    transformed = IntArray(size)
                    index = 0
                }
                while (index < size) {
                    transformed[index] = BluetoothDeviceParameter.transformInt(keys[index])
                    index++
                }
                keys = transformed
            }
            // Needs initKeys to have run, otherwise keys is null here.
            val keyCount = keys!!.size
            val schedule = IntArray(keyCount)
            // The contents of this second transformed copy become the schedule. Because schedule
            // is a separate array, nothing done to it during decoding reaches cipherKeys.
            var source = cipherKeys
            if (source != null) {
                val sourceSize = source.size
                val transformedSource = IntArray(sourceSize)
                var index = 0
                while (index < sourceSize) {
                    val next = decodeToggle + 109
                    decodeToggleAlt = next % 128
                    if (next % 2 == 0) {
                        transformedSource[index] = BluetoothDeviceParameter.transformInt(source[index])
                        index = index shr 0
                        continue
                    }
                    transformedSource[index] = BluetoothDeviceParameter.transformInt(source[index])
                    index++
                }
                source = transformedSource
            }
            System.arraycopy(source, 0, schedule, 0, keyCount)
            state.blockIndex = 0
            while (true) {
                var blockIndex = state.blockIndex
                if (blockIndex >= encoded.size) {
                    break
                }
                // The first int is split into its high and low 16-bit halves. For example,
                // 0x00410042 gives the chars 'A' and 'B', and left is rebuilt as (0x41 shl 16) +
                // 0x42 = 0x00410042.
                val first = encoded[blockIndex]
                val high = (first shr 16).toChar()
                block[0] = high
                val low = first.toChar()
                block[1] = low
                // Reads the int after the current one, so encoded must hold an even number of
                // ints.
                val nextHigh = (encoded[blockIndex + 1] shr 16).toChar()
                block[2] = nextHigh
                blockIndex++
                val nextLow = encoded[blockIndex].toChar()
                block[3] = nextLow
                state.left = (high.code shl 16) + low.code
                state.right = (nextHigh.code shl 16) + nextLow.code
                // reverseKeys is called in a matching pair around each block's rounds, once before
                // and once after.
                BlockDecodeState.reverseKeys(schedule)
                for (round in 0 until 16) {
                    // Each round xors left with its round key and passes roundFunction(left) to
                    // mixRound. The halves then swap: the old right becomes left and the mixed
                    // value becomes right.
                    state.left = state.left xor schedule[round]
                    val mixed = TransitionAnimationScale.Companion.mixRound(
                        state,
                        BlockDecodeState.roundFunction(state.left), state, state
                    )
                    state.left = state.right
                    state.right = mixed
                }
                val left = state.left
                val right = state.right
                // After the rounds, the halves are exchanged and xored with the two final schedule
                // entries.
                val newRight = left xor schedule[16]
                state.right = newRight
                val newLeft = right xor schedule[17]
                state.left = newLeft
                // Each 32-bit half is split into two chars, high half first. ushr keeps the sign
                // bit from spreading into the char.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                BlockDecodeState.reverseKeys(schedule)
                // state.blockIndex still points to the first int of the pair. Doubling it places
                // the pair starting at int 2k into chars 4k..4k+3.
                val outputIndex = state.blockIndex
                output[outputIndex * 2] = block[0]
                output[outputIndex * 2 + 1] = block[1]
                output[outputIndex * 2 + 2] = block[2]
                output[outputIndex * 2 + 3] = block[3]
                // advanceBlock moves state.blockIndex on. The loop stops once it reaches
                // encoded.size.
                Serial.Companion.advanceBlock(state, state)
            }
            // Characters past length are dropped. A length larger than output.size makes the
            // String constructor throw IndexOutOfBoundsException.
            val decoded = String(output, 0, length)
            val next = decodeToggle + 95
            decodeToggleAlt = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            // result is an out parameter. Callers cast index 0 to String.
            result[0] = decoded
        }
    }

}
