package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.SimState

/**
 * Creates the [SimState] device parameter.
 *
 * @property application passed to the created parameter.
 */
internal class SimStateProvider(private val application: Application) : Function0<DeviceParameter> {

    /**
     * Returns a new SimState per call; calls share only the application held by this provider.
     */
    override operator fun invoke() = SimState(application)
}
