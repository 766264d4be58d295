package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (not served). The stand-in client always listens to
 * the GPS and network providers, so only the interval is used.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }
}
