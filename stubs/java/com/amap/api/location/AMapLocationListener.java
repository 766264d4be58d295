package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (not served): gets each fix or error of the client.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
