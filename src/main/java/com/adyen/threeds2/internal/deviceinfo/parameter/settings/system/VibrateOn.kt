/*
 * Reads a system setting whose key is rebuilt at run time from encoded tables, and reports the
 * setting as a Boolean device parameter. getDeviceParameterResult passes fixed seeds to decode,
 * looks the resulting key up through the injected Settings, and converts the text to a Boolean. A
 * missing or unconvertible value becomes a NULL_OR_BLANK failure. The companion's init block calls
 * initKeys before its own decode call, because decode reads encodedBytes and the three key fields
 * that initKeys sets. The toggle counters are shared companion state that every call updates, and
 * the modulo keeps them in 0..127.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.appcompat.graphics.drawable.a_2
import atd.decode.ByteDecodeState
import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey

/**
 * @property settings The settings the value is read from.
 */
class VibrateOn(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        val entry = flowToggle + 73
        flowToggleAlt = entry % 128
        val settings = this.settings
        val result = arrayOfNulls<Any>(1)
        // Each ViewConfiguration value used here is a small positive number, well under 65536, so
        // shifting it right by 16 gives 0. getPackedPositionGroup(0L) is also 0, so decode
        // receives -45, 0, 1212422917, -272255186 and 0 on every call.
        decode(
            -45 - ExpandableListView.getPackedPositionGroup(0L),
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte(),
            1212422917 - (ViewConfiguration.getJumpTapTimeout() shr 16),
            -272255186 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort(),
            result
        )
        // intern() makes the key share one instance with equal strings. settings.get can give
        // null, and that case goes straight to the failure below.
        val vibrateOn = settings.get((result[0] as String).intern())
        if (vibrateOn != null) {
            // toBooleanOrNull gives null for text it cannot read as a Boolean, so such a value is
            // treated like an absent one.
            val value = vibrateOn.toBooleanOrNull()
            if (value != null) {
                // a_2.f is reached only with a non-null Boolean, and its result is returned as the
                // success value.
                val success = a_2.f(value)
                val next = flowToggle + 63
                flowToggleAlt = next % 128
                return success
            }
        }
        // Reached when the setting is absent or its text does not convert to a Boolean.
        val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        val next = flowToggleAlt + 53
        flowToggle = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return failure
    }

    companion object {
        /**
         * decode removes this mask from every table entry and stored key before using it.
         */
        private const val XOR_MASK = 0x22a72a72832e1589L

        private var decodeToggle = 0
        private var decodeToggleAlt = 1
        /**
         * Filled by initKeys. decode reads from it in reverse, starting at a computed position.
         */
        private var encodedBytes: ByteArray? = null
        private var charKey = 0
        private var offsetKey = 0
        private var lengthKey = 0
        private var flowToggle = 0
        private var encodedShorts: ShortArray? = null
        private var flowToggleAlt = 1

        /**
         * Assigned exactly once, in init, from the string decode produces.
         */
        @JvmField
        val IDENTIFIER: String

        init {
            initKeys()
            // getOffsetBefore returns 0 for offset 0, so lengthSeed is -51.
            val lengthSeed = -51 - TextUtils.getOffsetBefore("", 0)
            val uptimeMillis = SystemClock.uptimeMillis()
            // xorKey is the sign of the uptime minus one, so the clock affects it only through
            // whether uptimeMillis is negative, zero or positive.
            val xorKey = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toByte()
            val offsetSeed = 1212422925 - ImageFormat.getBitsPerPixel(0)
            val charSeed = -272255240 - MotionEvent.axisFromString("")
            // getOffsetAfter on an empty string at offset 0 returns 0, so addend is 0 here.
            val addend = TextUtils.getOffsetAfter("", 0).toShort()
            val result = arrayOfNulls<Any>(1)
            decode(lengthSeed, xorKey, offsetSeed, charSeed, addend, result)
            IDENTIFIER = (result[0] as String).intern()
            val next = flowToggle + 115
            flowToggleAlt = next % 128
            if (next % 2 == 0) {
                48 / 0
            }
        }

        /**
         * Must run before decode, which reads all four fields set here.
         */
        @JvmStatic
        fun initKeys() {
            offsetKey = 882241906
            charKey = -1827382079
            encodedBytes = byteArrayOf(118, -103, 115, 120, -102, 102, -103, 112, 122, -119, -120, 121, -119, -119)
            lengthKey = -2094131778
        }

        // Rebuilds an obfuscated string from the encoded tables and stores it in result[0].
        private fun decode(
            lengthSeed: Int,
            xorKey: Byte,
            offsetSeed: Int,
            charSeed: Int,
            addend: Short,
            result: Array<Any?>
        ) {
            val state = ByteDecodeState()
            val builder = StringBuilder()
            // mixKey combines the seed with lengthKey. The result is either the number of
            // characters to produce or -1.
            var length = AndroidId.Companion.mixKey(lengthSeed, lengthKey)
            // A length of -1 means the length is read from the encoded data itself
            val lengthFromData = length == -1
            if (lengthFromData) {
                // This transformed copy only decides which branch below computes the length. The
                // length itself is read from the untransformed encodedBytes.
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val transformed = ByteArray(size)
                    for (index in 0 until size) {
                        transformed[index] = Request.Builder.transformByte(bytes[index])
                    }
                    bytes = transformed
                }
                // The length comes from one table entry with XOR_MASK removed, plus the unmasked
                // lengthKey. Truncating to byte or short keeps it within that type's signed range.
                length = if (bytes != null) {
                    ((encodedBytes!![AndroidId.Companion.mixKey(offsetSeed, offsetKey)].toLong() xor XOR_MASK).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![(offsetKey.toLong() xor XOR_MASK).toInt() + offsetSeed].toLong() xor XOR_MASK).toInt().toShort()
                            + (lengthKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            // When the length is zero or negative, no characters are decoded and result[0] gets an
            // empty builder's text.
            if (length > 0) {
                // This is the highest table index read. The loop below walks downward from it
                // through position--.
                val start = offsetSeed + length - 2 + (offsetKey.toLong() xor XOR_MASK).toInt()
                val extra: Int
                if (!lengthFromData) {
                    val next = decodeToggle + 3
                    decodeToggleAlt = next % 128
                    extra = 0
                } else {
                    extra = 1
                }
                // When the length came from the data, reading starts one entry higher.
                state.position = start + extra
                (JsonWebKey.decodeLeadChar(state, charSeed, charKey, builder) as StringBuilder).append(state.currentChar)
                // Every later character is derived from previousChar, so it must be seeded from
                // the first character.
                state.previousChar = state.currentChar
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val transformed = ByteArray(size)
                    for (index in 0 until size) {
                        transformed[index] = (bytes[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    val next = decodeToggleAlt + 105
                    decodeToggle = next % 128
                    bytes = transformed
                }
                // useBytes chooses the table: 1 reads encodedBytes as bytes, and 0 reads
                // encodedShorts.
                val useBytes: Int
                if (bytes != null) {
                    val next = decodeToggle + 19
                    decodeToggleAlt = next % 128
                    useBytes = if (next % 2 != 0) 1 else 0
                } else {
                    val next = decodeToggleAlt + 41
                    decodeToggle = next % 128
                    useBytes = 0
                }
                state.index = 1
                // Starting from index 1 adds length-1 characters after the lead one, so the result
                // has exactly length characters.
                while (state.index < length) {
                    val current = decodeToggleAlt
                    val next = current + 5
                    decodeToggle = next % 128
                    if (next % 2 != 0) {
                        30 / 0
                    }
                    val previous: Char
                    val mixed: Short
                    if (useBytes == 0) {
                        // position-- reads the current entry and then moves one step toward the
                        // start of the table.
                        val value = (encodedShorts!![state.position--].toLong() xor XOR_MASK).toInt().toShort()
                        previous = state.previousChar
                        mixed = (value + addend).toShort()
                    } else {
                        val shifted = current + 79
                        decodeToggle = shifted % 128
                        val value = (encodedBytes!![state.position--].toLong() xor XOR_MASK).toInt().toByte()
                        previous = state.previousChar
                        // Truncating to byte keeps the byte-path sum in -128..127 before it is
                        // widened to short.
                        mixed = (value + addend).toByte().toShort()
                    }
                    // Each character is the previous code plus the mixed value xored with xorKey,
                    // so the output is a running sum. For example, a previous 'a' (97) and an xor
                    // result of 1 give 'b' (98).
                    state.currentChar = (previous.code + (mixed.toInt() xor xorKey.toInt())).toChar()
                    builder.append(state.currentChar)
                    state.previousChar = state.currentChar
                    state.index++
                }
            }
            // result is an out parameter. Callers read index 0 and cast it to String.
            result[0] = builder.toString()
        }
    }

}
