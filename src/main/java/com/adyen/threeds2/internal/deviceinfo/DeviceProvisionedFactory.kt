/*
 * Acts as a no-argument function that builds a DeviceProvisioned device parameter from the stored
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.DeviceProvisioned

internal class DeviceProvisionedFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new DeviceProvisioned, so repeated calls never share one instance.
     */
    override fun invoke(): DeviceParameter =
        DeviceProvisioned(application)
}
