package com.adyen.threeds2.internal.deviceinfo.parameter.bluetooth;

import android.net.wifi.WifiManager;

/**
 * Determine which wifi channels band are supported.
 */
public final class WifiBandSupport {

    public static void noOp() {
    }

    /**
     * checks that wifi band support can be fetched
     */
    public static void check6GHzBandSupport(WifiManager wifiManager) {
        wifiManager.is6GHzBandSupported();
    }

}
