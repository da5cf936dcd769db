/*
 * Reports whether TTY mode is supported as a boolean device parameter and picks the query by SDK
 * level. Below API 28 it reads the telephony manager's flag with no permission check. From API 28
 * on, it first needs one of two phone-state permissions, then asks a TelecomManager found under a
 * service name that the companion's decode builds at run time. The companion's init sets the key
 * fields before decoding IDENTIFIER, and those same fields are read again each time the instance
 * decodes the service name. A null answer on any path becomes a NULL_OR_BLANK failure.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telecom.TelecomManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.RequiresApi

import atd.cipher.DecoderState

import com.adyen.threeds2.internal.api.Request
import com.adyen.threeds2.internal.deviceinfo.parameter.DefaultPermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AndroidId
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey

/**
 * Represents if using a TTY device is currently supported on the device.
 */
internal class IsTtyModeSupported(
    private val application: Application,
    checker: PermissionChecker = DefaultPermissionChecker(application)
) : TelephonyDeviceParameter(application, checker) {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Below API 28 the TelephonyManager is queried, from API 28 on the TelecomManager
        val success = when {
            // A null telephonyManager leaves success null, so this branch reports NULL_OR_BLANK
            // rather than a permission failure.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> telephonyManager?.isTtyModeSupported
            // Returning early here means no system service lookup happens on API 28+ without
            // permission.
            !canCollectDeviceParameter() -> return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
            else -> application
                .getSystemService(
                    decode(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 6,
                        AudioTrack.getMinVolume().compareTo(0.0f).toByte(),
                        50113696 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                        532413070 - View.getDefaultSize(0, 0),
                        KeyEvent.normalizeMetaState(0).toShort()
                    ).intern()
                )
                .let { it as? TelecomManager }
                ?.queryTtySupported()
        }

        // A null from any branch (no manager, no service, or a failed cast to TelecomManager)
        // falls through to the Elvis failure.
        return success?.let(DeviceParameterResult.Success::BooleanValue)
            ?: DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    /**
     * Either of the two permission checks is enough.
     */
    private fun canCollectDeviceParameter() = isReadPhoneStatePermissionGranted() || isReadPrivilegedPhoneStatePermissionGranted()

    /**
     * The permission lint is suppressed because the only caller runs after
     * canCollectDeviceParameter passed, and RequiresApi matches the SDK guard in the when.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.P)
    private fun TelecomManager.queryTtySupported(): Boolean = isTtySupported

    companion object {
        /**
         * Keys and table entries are XORed with this 64-bit mask and then narrowed back to Int,
         * Short or Byte before use.
         */
        private const val MASK = 0x22a72a72832e1589L

        private var indexKey = 0
        private var seedKey = 0
        private var encodedBytes: ByteArray? = null
        private var lengthKey = 0
        /**
         * Stays null, and decode reads it only in the branches taken when encodedBytes is null.
         */
        private val encodedShorts: ShortArray? = null

        @JvmField
        val IDENTIFIER: String

        /**
         * initCipherState has to run before the first decode, because decode reads lengthKey,
         * indexKey, seedKey and encodedBytes.
         */
        init {
            initCipherState()
            IDENTIFIER = decode(
                AudioTrack.getMaxVolume().compareTo(0.0f) + 2,
                Drawable.resolveOpacity(0, 0).toByte(),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50113701,
                532413020 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                (ViewConfiguration.getPressedStateDuration() shr 16).toShort()
            ).intern()
        }

        private fun initCipherState() {
            indexKey = 2116896488
            seedKey = 1667895407
            encodedBytes = byteArrayOf(119, -123, 119, 112, -114, 120, -118, -117, 102, -119, -119)
            lengthKey = -2094131832
        }

        /**
         * Decodes an obfuscated string from the encoded tables.
         */
        private fun decode(lengthSeed: Int, xorKey: Byte, start: Int, seed: Int, offset: Short): String {
            val state = DecoderState()
            val builder = StringBuilder()
            // A combined value of -1 means the length is stored in the table, and isEncodedLength
            // records this as 1 so that the read position later moves by one slot.
            var length = AndroidId.combineKey(lengthSeed, lengthKey)
            val isEncodedLength = if (length == -1) 1 else 0
            if (isEncodedLength != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val source = bytes
                    bytes = ByteArray(source.size) { Request.Builder.transformByte(source[it]) }
                }
                // The unmasked entry at the start slot plus the unmasked lengthKey is narrowed to
                // the table's element width, so the sum wraps around.
                length = if (bytes == null) {
                    ((encodedShorts!![(indexKey.toLong() xor MASK).toInt() + start].toLong() xor MASK).toInt().toShort() +
                            (lengthKey.toLong() xor MASK).toInt()).toShort().toInt()
                } else {
                    ((encodedBytes!![AndroidId.combineKey(start, indexKey)].toLong() xor MASK).toInt().toByte() +
                            (lengthKey.toLong() xor MASK).toInt()).toByte().toInt()
                }
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                // Characters are read backwards, so position starts at the highest slot; with
                // length 3 and start plus unmasked indexKey equal to 10, the loop reads slots 11
                // and then 10.
                state.position = start + length - 2 + (indexKey.toLong() xor MASK).toInt() + isEncodedLength
                (JsonWebKey.seedBuilder(state, seed, seedKey, builder) as StringBuilder).append(state.currentChar)
                state.previousChar = state.currentChar
                var bytes = encodedBytes
                if (bytes != null) {
                    val source = bytes
                    bytes = ByteArray(source.size) { (source[it].toLong() xor MASK).toInt().toByte() }
                }
                // Only whether the masked copy is null matters here, because the loop reads
                // encodedBytes directly.
                val useBytes = bytes != null
                state.counter = 1
                // Each new character is the previous one plus (entry + offset) XOR xorKey; for
                // example 'a' (97) with a value of 3 and an xorKey of 1 gives 97 + 2 = 'c', so one
                // wrong entry shifts every later character.
                while (state.counter < length) {
                    val previous: Char
                    val value: Short
                    if (useBytes) {
                        // The post-decrement takes entries from right to left.
                        val encoded = (encodedBytes!![state.position--].toLong() xor MASK).toInt().toByte()
                        previous = state.previousChar
                        value = (encoded + offset).toByte().toShort()
                    } else {
                        val encoded = (encodedShorts!![state.position--].toLong() xor MASK).toInt().toShort()
                        previous = state.previousChar
                        value = (encoded + offset).toShort()
                    }
                    state.currentChar = previous + (value.toInt() xor xorKey.toInt())
                    builder.append(state.currentChar)
                    state.previousChar = state.currentChar
                    state.counter++
                }
            }
            return builder.toString()
        }
    }
}
