/*
 * Reads one secure setting, whose key is decoded at runtime, and reports it as a boolean device
 * parameter. getDeviceParameterResult checks the API level, gets the key from the companion's
 * decode routine, looks it up through the injected Settings, and parses the text as a boolean. The
 * companion's counters and decode inputs are shared by every instance. IDENTIFIER is computed once
 * at class initialization by initDecodeTable and then decode, and decode reads the seed, table and
 * flags that initDecodeTable sets, so that order is required.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

import android.app.Application
import android.os.Build
import android.os.Process
import android.view.ViewConfiguration

import androidx.appcompat.graphics.drawable.a_2

import atd.decoding.IndexCursor

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.toBooleanOrNull
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.SecureSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.BluetoothDiscoverabilityTimeout

/**
 * A different Settings can be passed in place of the default SecureSettings built from the
 * application.
 */
internal class RttCallingMode(
    application: Application,
    private val settings: Settings = SecureSettings(application)
) : DeviceParameter() {

    override fun getDeviceParameterResult(): DeviceParameterResult {
        // The setting is only read from API level 28 on
        if (Build.VERSION.SDK_INT < 28) {
            // Below API 28 the result is an UNSUPPORTED_OR_DEPRECATED failure and settings are
            // never read.
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            // resultCounter becomes (resultState + 47) mod 128, and an even sum throws instead of
            // returning; with resultState 24 after class init, 71 is odd, so the failure is
            // returned.
            val step = resultState + 47
            resultCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return failure
        }
        val out = arrayOfNulls<Any>(1)
        // The offset is (tapTimeout shr 16) + 127, and any tap timeout below 65536 shifts to 0,
        // giving 127.
        decode(null, (ViewConfiguration.getTapTimeout() shr 16) + 127, null, "", out)
        // The decoded key is interned before lookup; a null value means the setting is absent and
        // leads to the NULL_OR_BLANK failure.
        val value = settings[(out[0] as String).intern()]
        if (value != null) {
            val step = resultState + 41
            resultCounter = step % 128
            // Text that toBooleanOrNull cannot parse also falls through to NULL_OR_BLANK.
            val flag = value.toBooleanOrNull()
            if (flag != null) {
                // The parsed boolean is passed to a_2.f and its result is returned.
                return a_2.f(flag)
            }
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }

    companion object {
        /**
         * Every counter below stays in 0..127 because each update is taken mod 128, and all
         * instances share them.
         */
        private var decodeCounter = 0
        private var decodeState = 1
        private var resultCounter = 1
        private var decodeFromChars = false
        private var keySeed = 0
        private var decodeTable: CharArray? = null
        private var decodeFromBytes = false
        private var resultState = 0

        @JvmField
        val IDENTIFIER: String

        init {
            initDecodeTable()
            // Thread priorities run from -20 to 19, so priority + 20 is 0..39, the shift by 6
            // gives 0, and the offset is 127.
            val offset = 127 - ((Process.getThreadPriority(0) + 20) shr 6)
            val out = arrayOfNulls<Any>(1)
            decode(null, offset, null, "", out)
            IDENTIFIER = (out[0] as String).intern()
        }

        init {
            // Companion init blocks run in source order, so this load happens after IDENTIFIER has
            // been set.
            System.loadLibrary("")
        }

        init {
            // At class init resultCounter is 1, giving 24; that is even, so nothing is thrown and
            // resultState becomes 24.
            val step = resultCounter + 23
            resultState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        external fun f(code: Int): Char

        @JvmStatic
        fun initDecodeTable() {
            // Sets the seed, enables both decode modes, and installs the table that decode reads.
            keySeed = 1523419768
            decodeFromChars = true
            decodeFromBytes = true
            decodeTable = charArrayOf()
        }

        // Decodes an obfuscated string from bytes, chars or codes; the result is stored in out[0]
        private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?, out: Array<Any?>) {
            val step = decodeCounter + 125
            var state = step % 128
            decodeState = state
            var byteData: ByteArray? = null
            if (bytes != null) {
                state += 15
                decodeCounter = state % 128
                // The byte path later uses byteData!!, so bytes must be non-null while
                // decodeFromBytes is set.
                byteData = bytes.toByteArray(charset(""))
            }
            val charData = chars?.toCharArray()
            val cursor = IndexCursor()
            var table = decodeTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    // Each entry is mapped into a fresh array, leaving decodeTable itself
                    // unchanged.
                    mapped[i] = BluetoothDiscoverabilityTimeout.unmaskTableChar(table[i])
                }
                table = mapped
            }
            // charOffset comes from keySeed and is subtracted from every output char.
            val charOffset = Locale.deriveCharOffset(keySeed)
            // Bytes take priority over chars, and chars over codes; because initDecodeTable sets
            // decodeFromBytes, the byte path is the one taken.
            if (decodeFromBytes) {
                val next = decodeState + 57
                decodeCounter = next % 128
                cursor.count = byteData!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (cursor.index < cursor.count) {
                    val last = cursor.count - 1
                    // Output runs in reverse, so with count 3 result[0] comes from byteData[2]; a
                    // byte b selects table[b + offset], so with offset 127 a byte of 0 reads
                    // table[127].
                    result[cursor.index] = table!![byteData[last - cursor.index] + offset] - charOffset
                    // The loop depends on advanceCursor moving cursor.index toward count to end.
                    SysPropSettingVersion.advanceCursor(cursor, cursor)
                }
                out[0] = String(result)
                return
            }
            if (decodeFromChars) {
                cursor.count = charData!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (cursor.index < cursor.count) {
                    val last = cursor.count - 1
                    // Here each char's code minus offset selects the table entry, again read from
                    // the end backwards.
                    result[cursor.index] = table!![charData[last - cursor.index].code - offset] - charOffset
                    SysPropSettingVersion.advanceCursor(cursor, cursor)
                }
                val decoded = String(result)
                val next = decodeState + 119
                decodeCounter = next % 128
                // decodeCounter is updated from decodeState + 119, and an odd value throws before
                // out[0] is written.
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                out[0] = decoded
                return
            }
            cursor.count = codes!!.size
            val result = CharArray(cursor.count)
            cursor.index = 0
            while (cursor.index < cursor.count) {
                val next = decodeCounter + 19
                decodeState = next % 128
                val last = cursor.count - 1
                // The codes path advances the index directly rather than through advanceCursor.
                result[cursor.index] = table!![codes[last - cursor.index] - offset] - charOffset
                cursor.index++
            }
            out[0] = String(result)
        }
    }
}
