/*
 * Screen position in float pixels with field-wise value equality.
 */
package com.bratano.android.features.map;

public final class MapScreenPoint {
    public final float x;
    public final float y;

    public MapScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapScreenPoint)) return false;
        MapScreenPoint that = (MapScreenPoint) other;
        // Float.compare makes NaN equal to NaN and 0.0f different from -0.0f, matching
        // Float.hashCode.
        if (Float.compare(this.x, that.x) != 0) return false;
        return Float.compare(this.y, that.y) == 0;
    }

    @Override
    public final int hashCode() {
        // x hash times 31 plus y hash, so (1, 2) and (2, 1) usually hash differently.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "MapScreenPoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
