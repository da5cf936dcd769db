/*
 * Stateless singleton factory that produces the Display device parameter without needing an
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Display

/**
 * Creates the [Display] device parameter.
 */
internal object DisplayProvider : Function0<DeviceParameter> {

    /**
     * Builds a new Display on every call, so callers never share an instance.
     */
    override operator fun invoke(): DeviceParameter = Display()
}
