package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for AMap's BitmapDescriptorFactory (not served).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }

    /** The view itself is shown on the map, and so gets the taps. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }
}
