/*
 * Acts as a no-argument function that builds a GetInstallerPackageName device parameter from the
 * stored Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.GetInstallerPackageName

internal class GetInstallerPackageNameFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new GetInstallerPackageName, and nothing is cached between calls.
     */
    override fun invoke(): DeviceParameter =
        GetInstallerPackageName(application)
}
