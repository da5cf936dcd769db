package com.adyen.threeds2.internal.deviceinfo.parameter.common;

import java.util.concurrent.TimeUnit;

// Uses the raw offset of the default JVM time zone, without daylight saving
public final class DefaultTimeZoneConverter implements TimeZoneConverter {

    @Override
    public long getTimeZoneInMinutes() {
        return TimeUnit.MINUTES
            .convert(java.util.TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
    }
}
