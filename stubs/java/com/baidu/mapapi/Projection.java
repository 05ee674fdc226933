/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

import android.graphics.Point;

/**
 * Converts between map points and the MapView's pixels, linearly: the centre point sits in the
 * middle of the view and a pixel spans 360 / (256 * 2^zoom) degrees on both axes.
 */
public class Projection {

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    private double microdegreesPerPixel() {
        return 360E6 / (256.0 * Math.pow(2, mapView.getController().getZoom()));
    }

    public GeoPoint fromPixels(int x, int y) {
        GeoPoint center = mapView.getController().getCenter();
        double scale = microdegreesPerPixel();
        return new GeoPoint((int) (center.getLatitudeE6() - (y - mapView.getHeight() / 2) * scale),
                (int) (center.getLongitudeE6() + (x - mapView.getWidth() / 2) * scale));
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint center = mapView.getController().getCenter();
        double scale = microdegreesPerPixel();
        out.x = mapView.getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - center.getLongitudeE6()) / scale);
        out.y = mapView.getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - center.getLatitudeE6()) / scale);
        return out;
    }
}
