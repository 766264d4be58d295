package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings (not served). The stand-in map has no zoom buttons and no
 * gestures, so these are taken and not used.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
