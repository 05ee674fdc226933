/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * The layer that would show the device's position and compass. The stand-in has no compass and the
 * app never turns the position display on, so it draws nothing.
 */
public class MyLocationOverlay extends Overlay {

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableCompass() {
    }

    public void disableCompass() {
    }
}
