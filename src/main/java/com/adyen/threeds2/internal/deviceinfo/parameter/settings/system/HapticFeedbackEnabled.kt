/*
 * Reads one system setting and reports it as a boolean device parameter. On API 33 and later,
 * getDeviceParameterResult returns an unsupported failure without reading anything. Below that, it
 * looks up a decoded key in the injected Settings, parses the value with toBooleanOrNull and
 * passes it to a_2.f, or fails with NULL_OR_BLANK. The companion's init calls initKey before
 * decoding IDENTIFIER, because decode reads decodeKey, and then loads a native library. decode
 * shifts and transforms each char, then may rotate and reverse the result.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.appcompat.graphics.drawable.a_2
import atd.decoding.ShiftDecoderState
import com.adyen.threeds2.internal.deviceinfo.DeviceDataResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.NULL_OR_BLANK
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SystemSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.IsDeviceToApRttSupported
import kotlin.math.sign

/**
 * The Settings source defaults to SystemSettings over the given application but can be replaced,
 * so the lookup can be fed fixed values.
 */
internal class HapticFeedbackEnabled(
    application: Application,
    private val settings: Settings = SystemSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DeviceParameterResult.Failure(
                UNSUPPORTED_OR_DEPRECATED
            )
        } else {
            // The key is rebuilt on each call. The arguments evaluate to offset 263, rotation 15
            // and length 23, since Color.red(0) is 0, elapsedRealtimeNanos is positive so its sign
            // is 1, and getPackedPositionGroup(0L) is 0. A missing value, or one that
            // toBooleanOrNull cannot parse, falls through to NULL_OR_BLANK.
            settings[
                decode(
                    263 - Color.red(0),
                    16 - SystemClock.elapsedRealtimeNanos().sign,
                    "",
                    true,
                    23 - ExpandableListView.getPackedPositionGroup(0L)
                ).intern()
            ]?.toBooleanOrNull()?.let { a_2.f(it) }
                ?: DeviceParameterResult.Failure(NULL_OR_BLANK)
        }

    companion object {

        /**
         * decode reads this for every char, so initKey must set it before any decode call; init
         * calls it first.
         */
        private var decodeKey = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initKey()
            // The arguments evaluate to offset 216, rotation 3 and length 4, because
            // resolveSizeAndState(0, 0, 0) and the trimmed length of an empty string are 0, and
            // the tap timeout is far below 65536, so shifting it right by 16 gives 0.
            IDENTIFIER = decode(
                216 - View.resolveSizeAndState(0, 0, 0),
                3 - TextUtils.getTrimmedLength(""),
                "",
                true,
                4 - (ViewConfiguration.getTapTimeout() shr 16)
            ).intern()
            System.loadLibrary("")
        }

        @JvmStatic
        fun initKey() {
            decodeKey = 139004060
        }

        external fun p(code: Int, target: Any?, argument: Any?): Long

        // Decodes an obfuscated string: shifts and transforms each char, then optionally rotates and reverses.
        private fun decode(offset: Int, rotation: Int, text: String, reverse: Boolean, length: Int): String {
            val source = text.toCharArray()
            val state = ShiftDecoderState()
            var chars = CharArray(length)
            state.index = 0
            // Each output char is the source char plus offset, then passed with decodeKey to
            // transformChar. The loop ends only as advanceIndex moves state.index forward.
            while (state.index < length) {
                val index = state.index
                state.current = source[index]
                chars[index] = state.current + offset
                chars[index] = DeviceDataResult.Success.transformChar(chars[index], decodeKey)
                IsDeviceToApRttSupported.Companion.advanceIndex(state, state)
            }
            // Rotates left by rotation places, so the first rotation chars move to the end: with
            // length 4 and rotation 1, abcd becomes bcda. rotation must not exceed length, or the
            // copies go out of bounds.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            // Reversal runs after rotation, so bcda from the example above ends as adcb.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = chars[length - index - 1]
                    IsDeviceToApRttSupported.Companion.advanceIndex(state, state)
                }
                chars = reversed
            }
            return String(chars)
        }
    }
}
