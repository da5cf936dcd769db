/*
 * A singleton no-argument function that supplies a SocManufacturer device parameter without
 * needing an Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.SocManufacturer

internal object DeviceParametersDataVersion16SocManufacturer : () -> DeviceParameter {

    /**
     * Each call builds a new instance.
     */
    override fun invoke(): DeviceParameter = SocManufacturer()
}
