/*
 * Creates a ScreenBrightnessMode device parameter only when invoked, keeping the Application it
 * needs as a constructor field.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.ScreenBrightnessMode

import kotlin.jvm.internal.Lambda

internal class ScreenBrightnessModeParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter = ScreenBrightnessMode(application)

    /**
     * Returns a new ScreenBrightnessMode each time, built from the stored Application.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
