/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location fixes for the app's listeners, taken from Android's LocationManager (GPS and network
 * providers) while the BMapManager is started, and delivered on the main thread.
 */
public class MKLocationManager {

    private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

    private final LocationManager manager;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private final List<android.location.LocationListener> receivers = new ArrayList<android.location.LocationListener>();
    private long minTime;
    private Location last;

    MKLocationManager(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }

    /** Sets the spacing of fixes in seconds; the shortest one is asked of Android from the next start. */
    public void setNotifyInternal(int maxSecond, int minSecond) {
        minTime = minSecond * 1000L;
    }

    /** Both providers are always used by this stand-in. */
    public void enableProvider(int provider) {
    }

    /** The last fix received, or else the newest one Android knows, or null. */
    public Location getLocationInfo() {
        if (last != null) {
            return last;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    void start() {
        if (!receivers.isEmpty()) {
            return;
        }
        for (String provider : PROVIDERS) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            android.location.LocationListener receiver = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    last = location;
                    for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
                        l.onLocationChanged(location);
                    }
                }
            };
            manager.requestLocationUpdates(provider, minTime, 0, receiver, Looper.getMainLooper());
            receivers.add(receiver);
        }
    }

    void stop() {
        for (android.location.LocationListener receiver : receivers) {
            manager.removeUpdates(receiver);
        }
        receivers.clear();
    }
}
