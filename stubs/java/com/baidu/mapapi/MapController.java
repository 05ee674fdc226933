/*
 * Stand-in for the Baidu map SDK (old layout, package com.baidu.mapapi), which no registry here
 * serves. A plain stand-in, not a rebuilt SDK: fixes come from Android's LocationManager, addresses
 * from android.location.Geocoder, and the map is a plain background with overlays.
 */
package com.baidu.mapapi;

/** Keeps the map's centre and zoom level; a change lays the map out again. */
public class MapController {

    private final MapView mapView;
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 12;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        center = point;
        mapView.refresh();
    }

    public void setZoom(int zoomLevel) {
        zoom = zoomLevel;
        mapView.refresh();
    }

    GeoPoint getCenter() {
        return center;
    }

    int getZoom() {
        return zoom;
    }
}
