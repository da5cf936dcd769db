/*
 * Defers building an IsScanAlwaysAvailable device parameter behind a zero-argument function,
 * holding the Application it needs until invoked.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.IsScanAlwaysAvailable

import kotlin.jvm.internal.Lambda

internal class IsScanAlwaysAvailableParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter = IsScanAlwaysAvailable(application)

    /**
     * Every call passes the same stored Application into a fresh instance.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
