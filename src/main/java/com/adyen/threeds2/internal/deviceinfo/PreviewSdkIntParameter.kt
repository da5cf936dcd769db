/*
 * Exposes creation of a PreviewSdkInt device parameter as a singleton zero-argument function for
 * on-demand use.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.version.PreviewSdkInt

import kotlin.jvm.internal.Lambda

/**
 * The 0 passed to Lambda is the arity, matching Function0's no-argument invoke.
 */
internal object PreviewSdkIntParameter : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter = PreviewSdkInt()

    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
