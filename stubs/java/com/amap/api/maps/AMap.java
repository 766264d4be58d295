/*
 * A FrameLayout child view stands for each marker, placed by placeMarkers on every layout of the
 * MapView, and there is no map surface to draw on or tap. Every camera change is applied at once
 * and reported to the listener as both a change and a finish. AMap instead draws markers on its
 * rendered map and reports onCameraChange while the camera moves.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for AMap's AMap (not served; the map is a renderer behind a keyed service): the camera,
 * markers and my-location layer of a stand-in MapView. Camera moves are immediate and reported to
 * the camera listener; a tap on a marker's view goes to the marker click listener. There is no
 * map surface to tap, so the map click listener is kept and never called.
 */
public class AMap {

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private Marker myLocationMarker;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mapView.requestLayout();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * Jumps straight to the target like moveCamera, unlike AMap, which animates the camera over
     * time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight(),
                mapView.getResources().getDisplayMetrics().density);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * Kept but never called in this stub, since nothing here can be tapped except marker views.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        View view = options.getIcon().getView(mapView.getContext());
        ViewCompat.setZ(view, options.getZIndex());
        final Marker marker = new Marker(options.getPosition(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        markers.add(marker);
        return marker;
    }

    /** The markers added and not removed. */
    public List<Marker> getMapScreenMarkers() {
        // Drops the markers whose views were removed and returns all the rest, whether or not they
        // fall inside the visible screen, unlike AMap, which returns only markers on screen.
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().getView().getParent() != mapView) {
                it.remove();
            }
        }
        return new ArrayList<>(markers);
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Enabling activates the location source; each fix it passes on moves the location icon. */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            locationSource.deactivate();
            return;
        }
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                if (myLocationMarker != null) {
                    myLocationMarker.setPosition(position);
                } else if (myLocationStyle != null && myLocationStyle.getMyLocationIcon() != null) {
                    myLocationMarker = new Marker(position, myLocationStyle.getMyLocationIcon().getView(mapView.getContext()));
                    mapView.addView(myLocationMarker.getView(), new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }

    /** Puts each marker's view with its bottom centre on the marker's point. */
    void placeMarkers() {
        Projection projection = getProjection();
        List<Marker> placed = getMapScreenMarkers();
        if (myLocationMarker != null) {
            placed.add(myLocationMarker);
        }
        for (Marker marker : placed) {
            View view = marker.getView();
            Point point = projection.toScreenLocation(marker.getPosition());
            int left = point.x - view.getMeasuredWidth() / 2;
            view.layout(left, point.y - view.getMeasuredHeight(), left + view.getMeasuredWidth(), point.y);
        }
    }
}
