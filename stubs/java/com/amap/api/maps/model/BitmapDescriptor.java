package com.amap.api.maps.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for AMap's BitmapDescriptor (not served): the look of a marker, a view or an image
 * resource, which the stand-in map shows as a child view.
 */
public class BitmapDescriptor {

    private final View view;
    private final int resId;

    BitmapDescriptor(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    public View getView(Context context) {
        if (view != null) {
            return view;
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        return imageView;
    }
}
