/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

/** A map point in integer microdegrees (degrees * 1E6). */
public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
