/*
 * Supplies a PhoneType device parameter on demand through a no-argument function that holds the
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.PhoneType

internal class DeviceParametersDataVersion16PhoneType(
    private val application: Application
) : () -> DeviceParameter {

    /**
     * Each call builds a new instance.
     */
    override fun invoke(): DeviceParameter = PhoneType(application)
}
