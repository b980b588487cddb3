// Stand-in for MapLibre Android's org.maplibre.android.geometry.LatLng (org.maplibre.gl:android-sdk): a latitude and
// longitude in degrees.
package org.maplibre.android.geometry;

public class LatLng {
    private double latitude;
    private double longitude;

    /**
     * Accepts any values, whereas MapLibre's LatLng throws IllegalArgumentException for a NaN
     * latitude or one beyond ±90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LatLng)) return false;
        LatLng that = (LatLng) other;
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
