/*
 * Acts as a no-argument function that builds an RttCallingMode device parameter from the stored
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode

internal class RttCallingModeFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new RttCallingMode, and nothing is cached between calls.
     */
    override fun invoke(): DeviceParameter =
        RttCallingMode(application)
}
