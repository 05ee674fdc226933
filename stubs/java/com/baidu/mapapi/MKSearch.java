/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Searches around the map; only reverse geocoding is used. The address comes from the manager's
 * Android Geocoder and reaches the listener on the main thread.
 */
public class MKSearch {

    /** Error passed with a null result when no address was found or the geocoder failed. */
    private static final int ERROR_RESULT_NOT_FOUND = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BMapManager manager;
    private MKSearchListener listener;

    public void init(BMapManager manager, MKSearchListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public void reverseGeocode(GeoPoint point) {
        final Geocoder geocoder = manager.getGeocoder();
        final double latitude = point.getLatitudeE6() / 1E6;
        final double longitude = point.getLongitudeE6() / 1E6;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    post(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    post(null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        post(geocoder.getFromLocation(latitude, longitude, 1));
                    } catch (IOException e) {
                        post(null);
                    }
                }
            }).start();
        }
    }

    private void post(final List<Address> addresses) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (addresses == null || addresses.isEmpty()) {
                    listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
                    return;
                }
                Address a = addresses.get(0);
                MKAddrInfo info = new MKAddrInfo();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    sb.append(a.getAddressLine(i));
                }
                info.strAddr = sb.toString();
                info.addressComponents = new MKGeocoderAddressComponent();
                info.addressComponents.city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                listener.onGetAddrResult(info, 0);
            }
        });
    }
}
