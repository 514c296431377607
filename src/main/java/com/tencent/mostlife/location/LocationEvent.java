/*
 * Plain holder posted as the location result: resultCode is 0 on success or a negative error code,
 * and locationInfo is null on every failure.
 */
package com.tencent.mostlife.location;

import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;

public class LocationEvent
{
    public int resultCode;
    public LocationInfo locationInfo;

    public LocationEvent(int code, LocationInfo info) {
        resultCode = code;
        locationInfo = info;
    }

    public String toString()
    {
        return "LocationEvent{" +
                "resultCode=" + resultCode +
                ", locationInfo=" + locationInfo +
                '}';
    }
}
