/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

/** A layer drawn over the map, in the order of MapView.getOverlays(); taps reach it from the top down. */
public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Returns true when the tap was handled, which stops it reaching the layers below. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
