/*
 * Exposes creation of a Hardware device parameter as a zero-argument function that callers invoke
 * on demand.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Hardware

import kotlin.jvm.internal.Lambda

internal object HardwareParameter : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter = Hardware()

    /**
     * Each call constructs a new Hardware, and no instance is cached.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
