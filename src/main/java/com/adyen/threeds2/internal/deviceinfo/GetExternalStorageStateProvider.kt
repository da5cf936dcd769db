/*
 * Stateless singleton factory for the GetExternalStorageState device parameter, needing no
 * constructor argument.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.environment.GetExternalStorageState

/**
 * Creates the [GetExternalStorageState] device parameter.
 */
internal object GetExternalStorageStateProvider : Function0<DeviceParameter> {

    /**
     * Constructs a fresh GetExternalStorageState each time it is invoked.
     */
    override operator fun invoke(): DeviceParameter = GetExternalStorageState()
}
