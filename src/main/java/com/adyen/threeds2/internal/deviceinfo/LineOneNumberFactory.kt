/*
 * Acts as a no-argument function that builds a LineOneNumber device parameter from the stored
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.LineOneNumber

internal class LineOneNumberFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new LineOneNumber, so repeated calls never share one instance.
     */
    override fun invoke(): DeviceParameter =
        LineOneNumber(application)
}
