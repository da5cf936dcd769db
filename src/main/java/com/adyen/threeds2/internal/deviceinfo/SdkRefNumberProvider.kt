package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.SdkRefNumber

/**
 * Creates the [SdkRefNumber] device parameter.
 *
 * @property application passed to the created parameter.
 */
internal class SdkRefNumberProvider(private val application: Application) : Function0<DeviceParameter> {

    /**
     * Every invoke constructs a fresh SdkRefNumber, so callers wanting one shared instance must
     * keep it themselves.
     */
    override operator fun invoke() = SdkRefNumber(application)
}
