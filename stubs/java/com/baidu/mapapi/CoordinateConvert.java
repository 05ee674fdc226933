/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.os.Bundle;

/** Converts coordinates of the national survey (GCJ-02) system to the map's (BD-09) system. */
public class CoordinateConvert {

    /** The converted point, packed in a Bundle as the SDK does; unpack it with bundleDecode. */
    public static Bundle fromGcjToBaidu(GeoPoint point) {
        double x = point.getLongitudeE6() / 1E6;
        double y = point.getLatitudeE6() / 1E6;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        Bundle bundle = new Bundle();
        bundle.putInt("lat", (int) ((z * Math.sin(theta) + 0.006) * 1E6));
        bundle.putInt("lng", (int) ((z * Math.cos(theta) + 0.0065) * 1E6));
        return bundle;
    }

    public static GeoPoint bundleDecode(Bundle bundle) {
        return new GeoPoint(bundle.getInt("lat"), bundle.getInt("lng"));
    }
}
