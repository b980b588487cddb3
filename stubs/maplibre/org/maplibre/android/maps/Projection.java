// Stand-in for MapLibre Android's org.maplibre.android.maps.Projection (org.maplibre.gl:android-sdk): converts
// between coordinates and the map view's pixels with Web Mercator at the camera's zoom (256 dp tiles).
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

public class Projection {
    public static final double TILE_SIZE = 256.0;
    public static final double MAX_ZOOM = 25.5;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapLibreMap map;
    private final MapView view;

    Projection(MapLibreMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    /**
     * Both conversions use only the camera's target and zoom, leaving out the bearing, tilt and
     * padding that MapLibre's projection also applies.
     */
    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double dx = (location.getLongitude() - camera.target.getLongitude()) / 360.0 * world;
        double dy = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * world;
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double longitude = camera.target.getLongitude() + (point.x - getWidth() / 2.0) / world * 360.0;
        double y = mercatorY(camera.target.getLatitude()) + (point.y - getHeight() / 2.0) / world;
        return new LatLng(latitude(y), longitude);
    }

    public float getWidth() {
        return Math.max(1, view.getWidth());
    }

    public float getHeight() {
        return Math.max(1, view.getHeight());
    }

    public float getDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double worldSize(double zoom) {
        return TILE_SIZE * getDensity() * Math.pow(2.0, zoom);
    }

    /** Web Mercator y in world units (0 at the north edge, 1 at the south edge). */
    public static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
