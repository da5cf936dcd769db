/*
 * Builds a DeviceInformation for version 1.6. The parameter set is narrowed by the restricted
 * parameters taken from the config, and the given warnings are passed through.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.Warning
import com.adyen.threeds2.parameters.ConfigParameters

internal object DeviceInformationFactory {

    fun create(application: Application, parameters: ConfigParameters, warnings: List<Warning>): DeviceInformation {
        val restrictedParameters = DeviceInformationKtHelper.getRestrictedParameters(parameters)
        val dataVersion = DeviceParametersDataVersion16(restrictedParameters)

        return DeviceInformation(
            warnings = warnings,
            deviceParameterResults = dataVersion.get(application),
            dataVersion = DataVersion.V1_6
        )
    }
}
