package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.MultiSimSupported

/**
 * Creates the [MultiSimSupported] device parameter.
 *
 * @property application passed to the created parameter.
 */
internal class MultiSimSupportedProvider(private val application: Application) : Function0<DeviceParameter> {

    /**
     * A new MultiSimSupported is built on every call, always from the application held by this
     * provider.
     */
    override operator fun invoke() = MultiSimSupported(application)
}
