package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AccessibilityDisplayInversionEnabled

/**
 * Creates the [AccessibilityDisplayInversionEnabled] device parameter.
 *
 * @property application passed to the created parameter.
 */
internal class AccessibilityDisplayInversionEnabledProvider(private val application: Application) : Function0<DeviceParameter> {

    /**
     * Nothing is cached here: every invoke builds a separate AccessibilityDisplayInversionEnabled
     * bound to the application given at construction.
     */
    override operator fun invoke() = AccessibilityDisplayInversionEnabled(application)
}
