package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.VibrateWhenRinging

/**
 * Creates the [VibrateWhenRinging] device parameter.
 *
 * @property application passed to the created parameter.
 */
internal class VibrateWhenRingingProvider(private val application: Application) : Function0<DeviceParameter> {

    /**
     * Each call returns a new VibrateWhenRinging instance; the provider keeps no result between
     * calls.
     */
    override operator fun invoke() = VibrateWhenRinging(application)
}
