/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.app.Activity;

/** The base of an activity showing a MapView. */
public abstract class MapActivity extends Activity {

    /** Ties the activity's maps to the manager; the stand-in's map needs nothing from it. */
    public void initMapActivity(BMapManager manager) {
    }

    protected abstract boolean isRouteDisplayed();
}
