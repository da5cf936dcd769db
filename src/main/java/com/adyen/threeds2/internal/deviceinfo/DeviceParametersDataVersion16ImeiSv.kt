/*
 * Supplies an ImeiSv device parameter on demand through a no-argument function that holds the
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.ImeiSv

internal class DeviceParametersDataVersion16ImeiSv(
    private val application: Application
) : () -> DeviceParameter {

    /**
     * Each call builds a new instance.
     */
    override fun invoke(): DeviceParameter = ImeiSv(application)
}
