/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

/**
 * The map engine of the app: it owns the location manager and, between start() and stop(), keeps
 * the device's location updates flowing to it. It also owns the one Geocoder its searches use.
 */
public class BMapManager {

    private final MKLocationManager locationManager;
    private final Geocoder geocoder;

    public BMapManager(Context context) {
        locationManager = new MKLocationManager(context);
        geocoder = new Geocoder(context);
    }

    /**
     * Takes the map key and the listener for network and key errors. The stand-in has no map
     * service that could check the key, so it reports nothing to the listener.
     */
    public void init(String key, MKGeneralListener listener) {
    }

    public void start() {
        locationManager.start();
    }

    public void stop() {
        locationManager.stop();
    }

    public void destroy() {
        locationManager.stop();
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }

    Geocoder getGeocoder() {
        return geocoder;
    }
}
