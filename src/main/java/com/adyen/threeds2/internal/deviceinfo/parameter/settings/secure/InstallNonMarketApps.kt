/*
 * Produces a Boolean device parameter by one of two routes, chosen by SDK level. Before Android
 * 8.0 it parses a secure setting read through settings. From 8.0 on it asks
 * packageManager.canRequestPackageInstalls, but only after permissionChecker confirms a permission
 * whose name comes from decode. Failures carry NULL_OR_BLANK or MISSING_PERMISSION, which tells
 * the routes apart. The package manager, settings and permission checker are constructor
 * parameters with defaults built from the application. The companion's init sets decodeKey through
 * initDecodeKey before IDENTIFIER is decoded.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

import android.app.Application
import android.media.AudioTrack
import android.os.Build
import android.text.AndroidCharacter
import android.view.KeyEvent

import decoding.state.DecoderState

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.PermissionRequestedChecker
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SecureSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.HapticFeedbackEnabled
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

internal class InstallNonMarketApps(
    application: Application,
    private val packageManager: PackageManager = DefaultPackageManager(application),
    private val settings: Settings = SecureSettings(application),
    private val permissionChecker: PermissionChecker = PermissionRequestedChecker(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // Below Android 8.0 only the deprecated secure setting holds the value.
        val entryStep = flowCounter + 39
        flowState = entryStep % 128
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val settingsStep = flowCounter + 113
            flowState = settingsStep % 128
            val value = settings.get(decode("", AndroidCharacter.getMirror('0').code + 17609).intern())
            if (value != null) {
                val parseStep = flowState + 73
                flowCounter = parseStep % 128
                if (parseStep % 2 != 0) {
                    value.toBooleanOrNull()
                    throw NullPointerException()
                }
                // A value that is present but that toBooleanOrNull does not parse falls through to
                // the same NULL_OR_BLANK failure as a missing value.
                value.toBooleanOrNull()?.let { return DeviceParameterResult.Success.BooleanValue(it) }
            }
            return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
        }
        // Any maximum key code below 65536 shifts down to 0, giving key 61403. The decoded name is
        // the permission checked before canRequestPackageInstalls is called.
        val permission = decode("", 61403 - (KeyEvent.getMaxKeyCode() shr 16)).intern()
        if (permissionChecker.checkPermission(permission)) {
            val permissionStep = flowState + 93
            flowCounter = permissionStep % 128
            val canRequest = packageManager.canRequestPackageInstalls()
            if (permissionStep % 2 != 0) {
                DeviceParameterResult.Success.BooleanValue(canRequest)
                throw NullPointerException()
            }
            return DeviceParameterResult.Success.BooleanValue(canRequest)
        }
        // From 8.0 on, a refused permission check yields MISSING_PERMISSION rather than a false
        // value.
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.MISSING_PERMISSION)
    }

    companion object {
        private const val KEY_MASK = -0x2b81aef441039588L

        private var flowCounter = 0
        private var flowState = 1
        private var decodeKey = 0L

        @JvmField
        val IDENTIFIER: String

        init {
            // decodeKey has to be set before IDENTIFIER is decoded, because decode folds it into
            // every character.
            initDecodeKey()
            val maxVolume = AudioTrack.getMaxVolume()
            // The sign of the maximum volume picks the key. A positive volume gives 1, so the key
            // is 29599, and a zero volume gives 29598.
            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            IDENTIFIER = decode("", volumeSign + 29598).intern()
            val initStep = flowCounter + 31
            flowState = initStep % 128
            if (initStep % 2 == 0) {
                throw NullPointerException()
            }
        }

        init {
            System.loadLibrary("")
        }

        @JvmStatic
        fun initDecodeKey() {
            decodeKey = -8015871391307200852L
        }

        // Decodes an obfuscated string constant with the given key.
        private fun decode(encoded: String, key: Int): String {
            // Mixes each character with the shared DecoderState through
            // HapticFeedbackEnabled.mixChar and xors in decodeKey xor KEY_MASK. A second pass then
            // narrows each Long to a Char through Int. Each loop ends only once
            // WebViewUserAgent.advance has moved state.index to chars.size.
            val chars = encoded.toCharArray()
            val state = DecoderState()
            state.key = key
            val mixed = LongArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                mixed[index] = HapticFeedbackEnabled.mixChar(chars[index], state, state) xor (decodeKey xor KEY_MASK)
                WebViewUserAgent.advance(state, state)
            }
            val decoded = CharArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                decoded[index] = mixed[index].toInt().toChar()
                WebViewUserAgent.advance(state, state)
            }
            return String(decoded)
        }

        external fun v(k: Any): Int
    }
}
