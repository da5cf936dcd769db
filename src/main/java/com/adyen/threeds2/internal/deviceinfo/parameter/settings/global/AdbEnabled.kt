/*
 * Reports one device parameter by reading a global setting through a Settings source and turning
 * its text into a boolean result. The setting key and the public IDENTIFIER are not held as
 * literals; decryptString rebuilds each of them from companion tables and key numbers. The
 * companion init runs initStaticValues first and then decodes IDENTIFIER, so the tables are set
 * before any decode runs. getDeviceParameterResult decodes the key on every call and passes it to
 * settings.get. Its counters and tables live in the companion object and are shared by every
 * instance.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.global

import android.app.Application
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.appcompat.graphics.drawable.a_2
import cipher.state.ByteCipherState
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.GlobalSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey

/**
 * settings defaults to GlobalSettings built from the application, so another Settings source can
 * be passed in place of the device's global table.
 */
@Suppress("ktlint:standard:property-naming")
class AdbEnabled(
    application: Application,
    private val settings: Settings = GlobalSettings(application),
) : DeviceParameter() {

    /**
     * A missing value and text that toBooleanOrNull rejects both end in Failure NULL_OR_BLANK;
     * only a parsed boolean reaches a_2.f, whose result is returned unchanged.
     */
    override fun getDeviceParameterResult(): DeviceParameterResult {
        // With the starting values (sequenceB = 1) this sets sequenceA to (1 + 35) % 128 = 36.
        sequenceA = (sequenceB + 35) % 128
        val minVolume = AudioTrack.getMinVolume()
        // The result is -44 minus the sign of the minimum volume (1, 0 or -1); for example, a sign
        // of 0 gives -44.
        val start = -44 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        // Keeps only the top eight bits of the maximum drawing cache size, as a signed byte;
        // decryptString XORs this mask into every decoded step.
        val mask = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte()
        val offset = -263800180 - View.getDefaultSize(0, 0)
        val seed = 2125406155 + (ViewConfiguration.getMaximumFlingVelocity() shr 16)
        val shift = (-26 - Gravity.getAbsoluteGravity(0, 0)).toShort()
        val result = arrayOfNulls<Any?>(1)
        decryptString(start, mask, offset, seed, shift, result)
        // intern() returns the pooled canonical String equal to the decoded key.
        val value = settings.get((result[0] as String).intern())
        if (value != null) {
            sequenceA = (sequenceB + 61) % 128
            val flag = value.toBooleanOrNull()
            if (flag != null) {
                val step = sequenceA + 67
                sequenceB = step % 128
                val success = a_2.f(flag)
                if (step % 2 == 0) {
                    val fault = 87 / 0
                }
                return success
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Every table read and key number is XORed with this constant, and only the bits kept by
         * the following toInt, toByte or toShort truncation affect the result.
         */
        private const val XOR_KEY = 0x22a72a72832e1589L

        // Opaque counters; their parity gates the fault branches.
        private var rotationIndex: Int = 0
        private var rotationCount: Int = 1
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1

        /**
         * decryptString reads these key numbers and tables, so initStaticValues must assign them
         * before the first decode.
         */
        private var indexBase: Int = 0
        private var keyBase: Int = 0
        private var keyOffset: Int = 0
        private var encryptedBytes: ByteArray? = null
        private var encryptedChars: ShortArray? = null

        @JvmField
        val IDENTIFIER: String

        /**
         * The arguments here are computed separately from those in getDeviceParameterResult, so
         * IDENTIFIER and the settings key are decoded from different table positions.
         */
        init {
            initStaticValues()
            val start = ExpandableListView.getPackedPositionGroup(0L) - 44
            val mask = View.getDefaultSize(0, 0).toByte()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = -263800168 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
            val seed = 2125406123 - ((Process.getThreadPriority(0) + 20) shr 6)
            val shift = (-85 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toShort()
            val result = arrayOfNulls<Any?>(1)
            decryptString(start, mask, offset, seed, shift, result)
            IDENTIFIER = (result[0] as String).intern()
            sequenceB = (sequenceA + 117) % 128
        }

        // Decodes an obfuscated string into out[0].
        @JvmStatic
        private fun decryptString(start: Int, mask: Byte, offset: Int, seed: Int, shift: Short, out: Array<Any?>) {
            val state = ByteCipherState()
            val sb = StringBuilder()

            // A findIndex result of -1 means the length is not given directly and has to be read
            // from the table.
            var length = AndroidId.findIndex(start, keyBase)
            val usedByte = length == -1

            if (usedByte) {
                val step = rotationCount + 89
                rotationIndex = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                val source = encryptedBytes
                var bytes: ByteArray? = source
                if (source != null) {
                    val decoded = ByteArray(source.size)
                    for (index in source.indices) {
                        decoded[index] = Request.Builder.decodeByte(source[index])
                        rotationIndex = (rotationCount + 63) % 128
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    rotationCount = (rotationIndex + 41) % 128
                    // Wraps the sum to a signed byte; for example, 100 + 50 = 150 becomes -106,
                    // which is not positive, so the decode loop is skipped.
                    length = ((encryptedBytes!![AndroidId.findIndex(offset, keyOffset)].toLong() xor XOR_KEY).toInt().toByte() +
                        (keyBase.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    length = ((encryptedChars!![(keyOffset.toLong() xor XOR_KEY).toInt() + offset].toLong() xor XOR_KEY).toInt().toShort() +
                        (keyBase.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            if (length > 0) {
                val step = rotationCount + 107
                var next = step % 128
                rotationIndex = next
                // cursorA starts here and is decremented on each read, so entries are consumed
                // from high index to low; it starts one higher when the length came from the
                // table.
                val cursor = offset + length - 2 + (keyOffset.toLong() xor XOR_KEY).toInt()
                val extra: Int
                if (usedByte) {
                    next += 109
                    rotationCount = next % 128
                    extra = 1
                } else {
                    extra = 0
                }
                state.cursorA = cursor + extra

                (JsonWebKey.appendContent(state, seed, indexBase, sb) as StringBuilder).append(state.decodedChar)

                state.cursorB = state.decodedChar

                val source = encryptedBytes
                var bytes: ByteArray? = source
                if (source != null) {
                    val decoded = ByteArray(source.size)
                    for (index in source.indices) {
                        rotationCount = (rotationIndex + 59) % 128
                        decoded[index] = (source[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    rotationCount = (rotationIndex + 51) % 128
                    bytes = decoded
                }
                // Only whether encryptedBytes is null matters here; it selects the byte table over
                // the char table for every read in the loop.
                val condition = bytes != null

                state.counter = 1
                // The loop runs length - 1 times, so together with the first character, length
                // characters are produced.
                while (state.counter < length) {
                    val previous: Char
                    val value: Short
                    if (condition) {
                        val raw = (encryptedBytes!![state.cursorA--].toLong() xor XOR_KEY).toInt().toByte()
                        previous = state.cursorB
                        // The byte path wraps the sum; for example, raw 120 plus shift 10 gives
                        // 130, which becomes -126.
                        value = (raw + shift).toByte().toShort()
                    } else {
                        val raw = (encryptedChars!![state.cursorA--].toLong() xor XOR_KEY).toInt().toShort()
                        previous = state.cursorB
                        value = (raw + shift).toShort()
                    }
                    // Each character is the previous code plus (value xor mask); for example, 'a'
                    // (97) with value 3 and mask 0 gives 'd' (100). Because of this chaining, one
                    // wrong table entry shifts every later character.
                    state.decodedChar = (previous.code + (value.toInt() xor mask.toInt())).toChar()

                    sb.append(state.decodedChar)

                    state.cursorB = state.decodedChar
                    state.counter++
                }
            }

            // out[0] is assigned even when length is not positive; in that case it holds whatever
            // sb already contains.
            out[0] = sb.toString()
        }

        @JvmStatic
        fun initStaticValues() {
            keyOffset = -1936240387
            indexBase = 41874719
            encryptedBytes = byteArrayOf()
            keyBase = -2094131806
        }
    }
}
