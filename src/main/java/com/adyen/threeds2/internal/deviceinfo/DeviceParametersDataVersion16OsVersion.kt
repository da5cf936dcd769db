/*
 * A singleton no-argument function that supplies an OsVersion device parameter without needing an
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.OsVersion

internal object DeviceParametersDataVersion16OsVersion : () -> DeviceParameter {

    /**
     * Each call builds a new instance.
     */
    override fun invoke(): DeviceParameter = OsVersion()
}
