/*
 * Exposes creation of an SdkTransId device parameter as a singleton zero-argument function.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.SdkTransId

import kotlin.jvm.internal.Lambda

internal object SdkTransIdParameter : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter {
        return SdkTransId()
    }

    /**
     * Nothing is cached, so every invocation constructs a separate SdkTransId and two calls yield
     * two distinct objects.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
