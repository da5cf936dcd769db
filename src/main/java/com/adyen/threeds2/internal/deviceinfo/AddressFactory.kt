/*
 * Acts as a no-argument function that builds an Address device parameter from the stored
 * Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth.Address

internal class AddressFactory(private val application: Application) : () -> DeviceParameter {

    /**
     * Each call constructs a new Address, and nothing is cached between calls.
     */
    override fun invoke(): DeviceParameter =
        Address(application)
}
