package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AMap's Marker (not served): a view on the stand-in MapView, placed at a position,
 * carrying the caller's object.
 */
public class Marker {

    private LatLng position;
    private final View view;
    private Object object;

    public Marker(LatLng position, View view) {
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.requestLayout();
    }

    public View getView() {
        return view;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
