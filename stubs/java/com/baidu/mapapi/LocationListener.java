/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.location.Location;

/** Receives the location fixes requested through MKLocationManager, on the main thread. */
public interface LocationListener {

    void onLocationChanged(Location location);
}
