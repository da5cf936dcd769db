/*
 * Acts as a no-argument function that builds a TtsDefaultRate device parameter from the stored
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.TtsDefaultRate

internal class TtsDefaultRateFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new TtsDefaultRate, so repeated calls never share one instance.
     */
    override fun invoke(): DeviceParameter =
        TtsDefaultRate(application)
}
