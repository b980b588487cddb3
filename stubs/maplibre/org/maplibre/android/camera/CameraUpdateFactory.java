// Stand-in for MapLibre Android's org.maplibre.android.camera.CameraUpdateFactory (org.maplibre.gl:android-sdk):
// the camera changes the app asks for; bounds are fitted to the map view's size in Web Mercator.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.Projection;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        // Only target and zoom are set, because this stub's position has no bearing or tilt;
        // MapLibre's update keeps the map's current bearing and tilt.
        return map -> new CameraPosition(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return map -> {
            Projection projection = map.getProjection();
            double width = Math.max(1, projection.getWidth() - paddingLeft - paddingRight);
            double height = Math.max(1, projection.getHeight() - paddingTop - paddingBottom);
            double tile = Projection.TILE_SIZE * projection.getDensity();
            double xSpan = Math.max(1e-9, bounds.getLongitudeSpan() / 360.0);
            double ySpan = Math.max(1e-9, Math.abs(Projection.mercatorY(bounds.latitudeNorth) - Projection.mercatorY(bounds.latitudeSouth)));
            double zoom = Math.min(log2(width / tile / xSpan), log2(height / tile / ySpan));
            double centerY = (Projection.mercatorY(bounds.latitudeNorth) + Projection.mercatorY(bounds.latitudeSouth)) / 2.0;
            LatLng center = new LatLng(Projection.latitude(centerY), (bounds.longitudeEast + bounds.longitudeWest) / 2.0);
            return new CameraPosition(center, Math.max(0.0, Math.min(Projection.MAX_ZOOM, zoom)));
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
