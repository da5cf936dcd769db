/*
 * Turns the answer of a WifiFeatureSupport, by default FiveGhzBandWifiFeatureSupport, into a
 * device parameter result, and exposes a decoded IDENTIFIER string. getDeviceParameterResult
 * passes a non-null answer to a_2.f and turns null into a NULL_OR_BLANK failure. The companion's
 * init runs initializeKeys before decode, because decode reads the key fields that initializeKeys
 * sets. The decoded text is interned once into IDENTIFIER when the class loads.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.graphics.drawable.a_2
import atd.decoding.ByteCipherState
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey

/**
 * The support object can be injected; by default it is built from the same application that is
 * also handed to WifiDeviceParameter.
 */
class Is5GhzBandSupported(
    application: Application,
    private val support: WifiFeatureSupport = FiveGhzBandWifiFeatureSupport(application)
) : WifiDeviceParameter(application) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        return support.isSupported()?.let { a_2.f(it) } ?: DeviceParameterResult.Failure(
            DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
        )
    }

    companion object {
        /**
         * Key fields and table entries are XORed with this mask before use; XOR undoes itself, so
         * (k xor KEY_MASK) xor KEY_MASK gives back k.
         */
        private const val KEY_MASK = 0x22a72a72832e1589L

        /**
         * Key state is shared by every decode call and holds no usable values until initializeKeys
         * has run.
         */
        private var indexKey = 0
        private var seedKey = 0
        private var encodedBytes: ByteArray? = null
        private var lengthKey = 0
        private var encodedShorts: ShortArray? = null

        @JvmField
        val IDENTIFIER: String

        init {
            initializeKeys()
            val output = arrayOfNulls<Any>(1)
            decode(
                -88 - KeyEvent.normalizeMetaState(0),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte(),
                28568416 + (ViewConfiguration.getScrollDefaultDelay() shr 16),
                1133112646 - View.MeasureSpec.getMode(0),
                ((ViewConfiguration.getTouchSlop() shr 8) + 83).toShort(),
                output
            )
            IDENTIFIER = (output[0] as String).intern()
        }

        // Sets the keys used to decode the obfuscated strings of this class.
        @JvmStatic
        fun initializeKeys() {
            indexKey = 2103574825
            seedKey = 1062733682
            encodedBytes = byteArrayOf()
            lengthKey = -2094131755
        }

        // Decodes an obfuscated string and stores it in output[0].
        private fun decode(
            lengthSeed: Int,
            charMask: Byte,
            indexSeed: Int,
            charSeed: Int,
            charOffset: Short,
            output: Array<Any?>
        ) {
            val state = ByteCipherState()
            val builder = StringBuilder()
            // mixKey combines this call's seed with lengthKey; a result of -1 means the real
            // length has to be read from a table instead.
            var length = AndroidId.Companion.mixKey(lengthSeed, lengthKey)
            val lengthFromTable = length == -1
            if (lengthFromTable) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        decoded[index] = Request.Builder.decodeByte(bytes[index])
                    }
                    bytes = decoded
                }
                // The length comes from encodedBytes when it is set, and from encodedShorts
                // otherwise; the byte path narrows the sum to a Byte, so that length lies in
                // -128..127.
                length = if (bytes != null) {
                    ((encodedBytes!![AndroidId.Companion.mixKey(indexSeed, indexKey)].toLong() xor KEY_MASK).toInt().toByte() +
                        (lengthKey.toLong() xor KEY_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![(indexKey.toLong() xor KEY_MASK).toInt() + indexSeed].toLong() xor KEY_MASK).toInt().toShort() +
                        (lengthKey.toLong() xor KEY_MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips all decoding, so output[0] receives an empty string.
            if (length > 0) {
                // The start index points at the far end of the run, one step further when the
                // length came from the table, and the loop walks it downward with index--.
                state.index = indexSeed + length - 2 + (indexKey.toLong() xor KEY_MASK).toInt() +
                    (if (lengthFromTable) 1 else 0)
                (JsonWebKey.seedDecoding(state, charSeed, seedKey, builder) as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        decoded[index] = (bytes[index].toLong() xor KEY_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                val fromBytes = bytes != null
                // The counter starts at 1 because the first character is already appended, so the
                // loop adds length - 1 more.
                state.counter = 1
                while (state.counter < length) {
                    val previous: Char
                    val shift: Short
                    if (fromBytes) {
                        val value = (encodedBytes!![state.index--].toLong() xor KEY_MASK).toInt().toByte()
                        previous = state.previous
                        shift = (value + charOffset).toByte().toShort()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor KEY_MASK).toInt().toShort()
                        previous = state.previous
                        shift = (value + charOffset).toShort()
                    }
                    // Each character is the previous one plus the masked shift; for example,
                    // previous 'A' (65) with shift 3 and charMask 0 gives 68, 'D'. Because every
                    // character builds on the one before, one wrong value shifts all the
                    // characters after it.
                    state.current = (previous.code + (shift.toInt() xor charMask.toInt())).toChar()
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            output[0] = builder.toString()
        }
    }
}
