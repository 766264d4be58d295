package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's LocationSource (not served): what feeds the map's my-location layer. The map
 * activates it when that layer is enabled and deactivates it when the layer is disabled.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
