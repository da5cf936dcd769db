/*
 * Supplies a BluetoothDiscoverability device parameter on demand through a no-argument function
 * that holds the Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.BluetoothDiscoverability

internal class DeviceParametersDataVersion16BluetoothDiscoverability(
    private val application: Application
) : () -> DeviceParameter {

    /**
     * Each call builds a new instance; nothing is cached.
     */
    override fun invoke(): DeviceParameter = BluetoothDiscoverability(application)
}
