/*
 * Map region described by a center coordinate and the latitude and longitude spans around it,
 * compared and hashed over all three fields.
 */
package com.bratano.android.features.map;

import com.bratano.android.core.model.Coordinate;

public final class MapViewport {

    public final Coordinate center;
    public final double latitudeDelta;
    public final double longitudeDelta;

    public MapViewport(Coordinate center, double latitudeDelta, double longitudeDelta) {
        this.center = center;
        this.latitudeDelta = latitudeDelta;
        this.longitudeDelta = longitudeDelta;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapViewport)) {
            return false;
        }
        MapViewport that = (MapViewport) other;
        // The spans use Double.compare, so NaN spans compare equal and the result agrees with
        // Double.hashCode.
        return this.center.equals(that.center) && Double.compare(this.latitudeDelta, that.latitudeDelta) == 0 && Double.compare(this.longitudeDelta, that.longitudeDelta) == 0;
    }

    @Override
    public final int hashCode() {
        // Evaluates as (center*31 + latitude)*31 + longitude over the hash values; center must be
        // non-null.
        return Double.hashCode(this.longitudeDelta) + (Double.hashCode(this.latitudeDelta) + this.center.hashCode() * 31) * 31;
    }

    public final String toString() {
        return "MapViewport(center=" + this.center + ", latitudeDelta=" + this.latitudeDelta + ", longitudeDelta=" + this.longitudeDelta + ")";
    }
}
