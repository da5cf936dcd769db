/*
 * Defers building a WebViewUserAgent device parameter behind a zero-argument function that holds
 * the Application passed at construction.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

import kotlin.jvm.internal.Lambda

internal class WebViewUserAgentParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {
    private fun parameter(): DeviceParameter = WebViewUserAgent(application)

    /**
     * Each invocation creates a new WebViewUserAgent from that same Application.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }
}
